package com.peldelix.network;

import com.peldelix.callbacks.MessagePreviewCallback;

import java.io.IOException;

/**
 * Loads a record's details as the archive serves them: ArchiveDetailCall's request (SOAP method
 * GetArchiveRecordDetail), answered to a MessagePreviewCallback as TenderDetailCall answers.
 */
public class GetArchivesRecordDetails extends TenderDetailCall {

    public GetArchivesRecordDetails(String token, String passkey, String recordId,
            MessagePreviewCallback callback) {
        super(token, passkey, recordId, callback);
    }

    @Override
    protected String request() throws IOException {
        return ArchiveDetailCall.request(token, passkey, recordId);
    }
}
