package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.WeeklySubscriptionCallback;

import java.io.IOException;

/**
 * Reports a weekly in-app purchase to the server (SOAP method SaveInAppPurchaseTransaction; the
 * type is 0 tenders, 1 auctions, 2 real estate, 3 private tenders). Result 1 goes to
 * saveInAppToServerSuccess, any other status answer and a failed request to
 * saveInAppToServerFailure. SaveManagedInAppPurchaseTransactionCall overrides request().
 */
public class SaveInAppPurchaseTransactionCall extends Thread {

    protected final SessionBean session;
    private final String subscriptionType;
    private final WeeklySubscriptionCallback callback;

    public SaveInAppPurchaseTransactionCall(SessionBean session, String subscriptionType,
            WeeklySubscriptionCallback callback) {
        this.session = session;
        this.subscriptionType = subscriptionType;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("SaveInAppPurchaseTransaction",
                "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                "intSubscriptionType", subscriptionType);
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            } else if (result == 1) {
                callback.saveInAppToServerSuccess(ClientConnection.getDescription(json));
            } else {
                callback.saveInAppToServerFailure(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.saveInAppToServerFailure(ClientConnection.describe(e));
        }
    }
}
