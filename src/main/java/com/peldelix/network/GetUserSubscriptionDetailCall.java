package com.peldelix.network;

import com.peldelix.beans.SubscriptionDetailBean;
import com.peldelix.beans.UserSubscriptionDetail;
import com.peldelix.callbacks.PaymentActivityCallBack;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the lines of the subscription about to be paid, each with the subscription's total (SOAP
 * method GetUserSubscriptionDetail). The lines go to onUserSubscriptionDetail, -4 to
 * invalidUserToken, another status answer, no lines or a failed request to error.
 */
public class GetUserSubscriptionDetailCall extends Thread {

    private final UserSubscriptionDetail detail;
    private final PaymentActivityCallBack callback;

    public GetUserSubscriptionDetailCall(UserSubscriptionDetail detail,
            PaymentActivityCallBack callback) {
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetUserSubscriptionDetail",
                    "strToken", detail.getToken(), "strPassKey", detail.getPasskey(),
                    "intUserSubscriptionId", detail.getSubscriptionId());
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<SubscriptionDetailBean> lines =
                        ClientConnection.toList(json, SubscriptionDetailBean.class);
                if (lines.isEmpty()) {
                    throw new IOException("The server's answer is empty");
                }
                callback.onUserSubscriptionDetail(lines);
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
