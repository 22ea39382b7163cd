package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.beans.SubmitRequestBean;
import com.peldelix.callbacks.SubmitRequest;

/**
 * Requests the documents of a record (SOAP method RequestSubmit, the fields of SubmitRequestBean).
 * The status answer goes to submitResultCallBack with the server's text, an invalid token to
 * invalidUserToken, a failed request to submitResultCallBack with an empty Result.
 */
public class RequestSubmitCall extends Thread {

    private final SubmitRequestBean bean = new SubmitRequestBean();
    private final SubmitRequest callback;

    public RequestSubmitCall(SessionBean session, String recordId, String type,
            SubmitRequest callback) {
        bean.setTokenId(session.getTokenId());
        bean.setPasskey(session.getPasskey());
        bean.setstrRecordId(recordId);
        bean.setstrRecordType(type);
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("RequestSubmit",
                    "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                    "strRecordId", bean.getstrRecordId(), "strRecordType", bean.getstrRecordType());
            Integer result = ClientConnection.getResult(json);
            if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.submitResultCallBack(result == null ? "" : String.valueOf(result),
                        result == null ? "" : ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.submitResultCallBack("", ClientConnection.describe(e));
        }
    }
}
