package com.peldelix.network;

import com.google.gson.JsonObject;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.callbacks.GetSubscriptionCallback;

/**
 * Asks whether the weekly in-app lines are offered (SOAP method ShowInAppLine, answered as
 * {"inAppWeekly": "1", "inAppPrivateWeekly": "0"}). The two flags go to isShowInappLine; a status
 * answer or a failed request goes to error.
 */
public class ShowInAppLineCall extends Thread {

    private final GetSubscriptionCountryBean bean;
    private final GetSubscriptionCallback callback;

    public ShowInAppLineCall(GetSubscriptionCountryBean bean, GetSubscriptionCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("ShowInAppLine",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrPassKey());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
                return;
            }
            JsonObject answer = ClientConnection.GSON.fromJson(json, JsonObject.class);
            callback.isShowInappLine(answer.get("inAppWeekly").getAsString(),
                    answer.get("inAppPrivateWeekly").getAsString());
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
