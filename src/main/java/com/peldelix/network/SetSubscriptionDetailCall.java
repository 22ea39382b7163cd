package com.peldelix.network;

import com.peldelix.beans.SetSubscriptionDetailBean;
import com.peldelix.callbacks.GetSubscriptionCallback;

import java.io.IOException;

/**
 * Makes an unpaid subscription of the chosen countries, categories and period (SOAP method
 * SetSubscriptionDetail). Its Result is the new subscription's id, which goes to
 * onsetSubscriptionResponse; a Result below 1 (the server's reason in Description) or a failed
 * request goes to error.
 */
public class SetSubscriptionDetailCall extends Thread {

    private final SetSubscriptionDetailBean bean;
    private final GetSubscriptionCallback callback;

    public SetSubscriptionDetailCall(SetSubscriptionDetailBean bean,
            GetSubscriptionCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("SetSubscriptionDetail",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrPasskey(),
                    "strCountry", bean.getStrCountry(), "strCategory", bean.getStrCategory(),
                    "strSubscriptionPeriod", bean.getStrSubscriptionPeriod());
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            } else if (result > 0) {
                callback.onsetSubscriptionResponse(result);
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
