package com.peldelix.network;

import com.peldelix.beans.PaymentURLBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.UploadContractCallback;

/**
 * Asks for the page that takes a contract's file (SOAP method GetContractFileUploadUrl, answer
 * {"StrUrl": url}; the id is a record's or a contract's). The URL goes to
 * onGetFileUploadURLCallback, a status answer or a failed request to onError.
 */
public class UploadContractFileCall extends Thread {

    private final SessionBean session;
    private final String id;
    private final UploadContractCallback callback;

    public UploadContractFileCall(SessionBean session, String id,
            UploadContractCallback callback) {
        this.session = session;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetContractFileUploadUrl",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "strRecordId", id);
            if (ClientConnection.getResult(json) == null) {
                callback.onGetFileUploadURLCallback(
                        ClientConnection.toBean(json, PaymentURLBean.class).getStrUrl());
            } else {
                callback.onError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
