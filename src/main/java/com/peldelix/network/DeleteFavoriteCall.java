package com.peldelix.network;

import android.widget.BaseAdapter;

import com.peldelix.beans.SessionBean;

/**
 * Removes a favorite from the favorites list. It is DeleteFavoriteAtomCall's request; the list
 * (the adapter) has already removed its row, so nothing is reported back.
 */
public class DeleteFavoriteCall extends DeleteFavoriteAtomCall {

    public DeleteFavoriteCall(SessionBean session, String userFavoriteRecordId,
            BaseAdapter adapter) {
        super(session, userFavoriteRecordId, null);
    }
}
