package com.peldelix.network;

import com.peldelix.beans.AddAdvertiserBean;
import com.peldelix.callbacks.AddAdvertiserCallback;

/**
 * Adds an advertiser, with its logo, to the pick list (SOAP method AddAdvertiser). Result > 0 (the
 * advertiser's id) goes to AddAdvertiserCallBack, an invalid token to invalidUserToken, any other
 * status answer or a failed request to error; each with its text.
 */
public class AddAdvertiserCall extends Thread {

    private final AddAdvertiserBean bean;
    private final AddAdvertiserCallback callback;

    public AddAdvertiserCall(AddAdvertiserBean bean, AddAdvertiserCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("AddAdvertiser",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "intCountryId", bean.getIntCountryId(),
                    "strAdvertiserNameEn", bean.getStrAdvertiserNameEn(),
                    "strAdvertiserNameAr", bean.getStrAdvertiserNameAr(),
                    "strAdvertiserLogo", bean.getStrAdvertiserLogo());
            Integer result = ClientConnection.getResult(json);
            String status = result == null ? "" : String.valueOf(result);
            String description = result == null ? "" : ClientConnection.getDescription(json);
            if (result != null && result > 0) {
                callback.AddAdvertiserCallBack(status, description);
            } else if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(description);
            } else {
                callback.error(status, description);
            }
        } catch (Exception e) {
            callback.error("", ClientConnection.describe(e));
        }
    }
}
