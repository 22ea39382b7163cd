package com.peldelix.callbacks;

/**
 * Result of RequestSubmitCall, the request for a record's documents.
 */
public interface SubmitRequest {
    void submitResultCallBack(String result, String Description);

    void invalidUserToken(String description);
}
