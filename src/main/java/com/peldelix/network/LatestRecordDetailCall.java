package com.peldelix.network;

import com.peldelix.callbacks.MessagePreviewCallback;

/**
 * Loads the details of a record from the latest-added list or a notification. It is the same
 * request as TenderDetailCall (SOAP method GetRecordDetails), answered the same way.
 */
public class LatestRecordDetailCall extends TenderDetailCall {

    public LatestRecordDetailCall(String token, String passkey, String recordId,
            MessagePreviewCallback callback) {
        super(token, passkey, recordId, callback);
    }
}
