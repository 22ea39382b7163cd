package com.peldelix.callbacks;

/**
 * Result of DeleteFavoriteAtomCall, sent from a record's detail screen.
 */
public interface DeleteFavoriteCallback {
    void deleteFavoriteCallBack(String description);

    void invalidUserToken(String description);
}
