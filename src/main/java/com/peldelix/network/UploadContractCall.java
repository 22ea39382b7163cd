package com.peldelix.network;

import com.peldelix.beans.UploadContractBean;
import com.peldelix.callbacks.UploadContractCallback;

/**
 * Saves the contract awarded on one of the user's uploaded records (SOAP method UploadContract).
 * Result > 0 (the contract's id) goes to OnSuccessOfUploadcallback, any other status answer to
 * OnFailureOfUploadcallback, a failed request to onError; each with its text.
 */
public class UploadContractCall extends Thread {

    private final UploadContractBean bean;
    private final UploadContractCallback callback;

    public UploadContractCall(UploadContractBean bean, UploadContractCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("UploadContract",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "strRecordId", bean.getStrRecordId(), "strWinner", bean.getStrWinner(),
                    "dtWinningDate", bean.getDtWinningDate(),
                    "strParticipants", bean.getStrParticipants(), "strCost", bean.getStrCost(),
                    "strDuration", bean.getStrDuration(),
                    "strDescription", bean.getStrDescription(),
                    "strContractCopy", bean.getStrContractCopy());
            Integer result = ClientConnection.getResult(json);
            String description = result == null ? "" : ClientConnection.getDescription(json);
            if (result != null && result > 0) {
                callback.OnSuccessOfUploadcallback(description);
            } else {
                callback.OnFailureOfUploadcallback(description);
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
