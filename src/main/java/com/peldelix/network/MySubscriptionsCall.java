package com.peldelix.network;

import com.peldelix.beans.MySubscriptionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MySubscriptionsCallBack;

/**
 * Loads the user's subscriptions with their status (SOAP method GetMySubscriptions). The list goes
 * to MySubscriptionsCallback; a status answer or a failed request goes to error.
 */
public class MySubscriptionsCall extends Thread {

    private final SessionBean session;
    private final MySubscriptionsCallBack callback;

    public MySubscriptionsCall(SessionBean session, MySubscriptionsCallBack callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetMySubscriptions",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.MySubscriptionsCallback(
                        ClientConnection.toList(json, MySubscriptionsBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
