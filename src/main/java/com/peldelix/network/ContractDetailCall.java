package com.peldelix.network;

import com.peldelix.beans.ContractDetailBean;
import com.peldelix.callbacks.MessagePreviewCallback;

/**
 * Loads the contract awarded on a record, with the record's details (SOAP method
 * GetContractDetails; the id is the record's). The contract goes to onContractDetailResult, a
 * status answer to noMoreData, a failed request to onError.
 */
public class ContractDetailCall extends Thread {

    private final String token;
    private final String passkey;
    private final String recordId;
    private final MessagePreviewCallback callback;

    public ContractDetailCall(String token, String passkey, String recordId,
            MessagePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.recordId = recordId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetContractDetails",
                    "strToken", token, "strPassKey", passkey, "intRecordId", recordId);
            if (ClientConnection.getResult(json) == null) {
                callback.onContractDetailResult(
                        ClientConnection.toBean(json, ContractDetailBean.class));
            } else {
                callback.noMoreData(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
