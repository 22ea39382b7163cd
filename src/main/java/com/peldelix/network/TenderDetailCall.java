package com.peldelix.network;

import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.MessagePreviewCallback;

import java.io.IOException;

/**
 * Loads one record's details (SOAP method GetRecordDetails). The record goes to onTenderResult,
 * the trial-over answer to trialPeriodOver, any other status answer (no such record, invalid
 * token...) to noMoreData, a failed request to onError. LatestRecordDetailCall sends the same
 * request; GetArchivesRecordDetails overrides request().
 */
public class TenderDetailCall extends Thread {

    protected final String token;
    protected final String passkey;
    protected final String recordId;
    private final MessagePreviewCallback callback;

    public TenderDetailCall(String token, String passkey, String recordId,
            MessagePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.recordId = recordId;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("GetRecordDetails",
                "strToken", token, "strPassKey", passkey, "intRecordId", recordId);
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                callback.onTenderResult(ClientConnection.toBean(json, TenderBean.class));
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.noMoreData(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
