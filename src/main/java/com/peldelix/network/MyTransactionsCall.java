package com.peldelix.network;

import com.peldelix.beans.MyTransactionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MyTransactionsCallBack;

/**
 * Loads the user's payments, newest first, each with its invoice (SOAP method GetMyTransactions).
 * The list goes to MyTransactionCallback, a status answer or a failed request to error.
 */
public class MyTransactionsCall extends Thread {

    private final SessionBean session;
    private final MyTransactionsCallBack callback;

    public MyTransactionsCall(SessionBean session, MyTransactionsCallBack callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetMyTransactions",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.MyTransactionCallback(
                        ClientConnection.toList(json, MyTransactionsBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
