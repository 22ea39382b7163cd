package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.UnsubscribeSubscriptionCallBack;

/**
 * Switches one subscription between subscribed and unsubscribed (SOAP method
 * UnsubscribeSubscribeSubscription; Result is the new status). The list row changes at once, so
 * the answer is only logged.
 */
public class UnsubscribeSubscribeSubscriptionCall extends Thread {

    private final SessionBean session;
    private final String recordId;

    public UnsubscribeSubscribeSubscriptionCall(SessionBean session, String recordId,
            UnsubscribeSubscriptionCallBack callback) {
        this.session = session;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("UnsubscribeSubscribeSubscription",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intUserSubscriptionRecordId", recordId);
            Log.i("UnsubscribeSubscribe", ClientConnection.getResult(json) + " "
                    + ClientConnection.getDescription(json));
        } catch (Exception e) {
            Log.e("UnsubscribeSubscribe", ClientConnection.describe(e));
        }
    }
}
