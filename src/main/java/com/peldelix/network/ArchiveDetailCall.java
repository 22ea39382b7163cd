package com.peldelix.network;

import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.ArchivePreviewCallback;

import java.io.IOException;

/**
 * Loads one archived record's details (SOAP method GetArchiveRecordDetail). The record goes to
 * onArchiveDetailPageresult, the trial's end to trialPeriodOver, another status answer to
 * NoDataFound, a failed request to onError. request() serves every class that sends it.
 */
public class ArchiveDetailCall extends Thread {

    private final String token;
    private final String passkey;
    private final String recordId;
    private final ArchivePreviewCallback callback;

    public ArchiveDetailCall(String token, String passkey, String recordId,
            ArchivePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.recordId = recordId;
        this.callback = callback;
    }

    /** Sends the request for an archived record and returns its JSON answer. */
    static String request(String token, String passkey, String recordId) throws IOException {
        return ClientConnection.getInstance().call("GetArchiveRecordDetail",
                "strToken", token, "strPassKey", passkey, "intRecordId", recordId);
    }

    @Override
    public void run() {
        try {
            String json = request(token, passkey, recordId);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                callback.onArchiveDetailPageresult(ClientConnection.toBean(json, TenderBean.class));
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.NoDataFound(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
