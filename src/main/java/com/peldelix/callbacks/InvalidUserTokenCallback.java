package com.peldelix.callbacks;

/**
 * The session's token was refused (Result -4): the user must log in again.
 */
public interface InvalidUserTokenCallback {
    void invalidUserToken(String description);
}
