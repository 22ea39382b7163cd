/*
 * Fetches the subscription choices on its own thread, checks the answer for a status code, then
 * splits one JSON object into two typed lists and hands both to the callback in a single call. The
 * session credentials come from the bean. The early return after error keeps the success callback
 * from also firing.
 */
package com.peldelix.network;

import com.google.gson.JsonObject;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.GetSubscriptionPeriodBean;
import com.peldelix.callbacks.GetSubscriptionCallback;

/**
 * Loads the countries and periods one can subscribe to (SOAP method GetSubscriptionList), answered
 * as {"Countries": [...], "Periods": [...]}. Both lists go to subscriptionCountryList; a status
 * answer or a failed request goes to error.
 */
public class GetSubscriptionList extends Thread {

    private final GetSubscriptionCountryBean bean;
    private final GetSubscriptionCallback callback;

    public GetSubscriptionList(GetSubscriptionCountryBean bean, GetSubscriptionCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetSubscriptionList",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrPassKey());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
                return;
            }
            // The answer is parsed once as a generic object so each member can be turned back into
            // text with String.valueOf and parsed again as its own list; a missing member becomes
            // the text "null".
            JsonObject answer = ClientConnection.GSON.fromJson(json, JsonObject.class);
            callback.subscriptionCountryList(
                    ClientConnection.toList(String.valueOf(answer.get("Countries")),
                            GetSubscriptionCountryBean.class),
                    ClientConnection.toList(String.valueOf(answer.get("Periods")),
                            GetSubscriptionPeriodBean.class));
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
