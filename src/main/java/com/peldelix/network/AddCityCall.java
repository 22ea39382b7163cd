package com.peldelix.network;

import com.peldelix.beans.AddCityBean;
import com.peldelix.callbacks.AddCityCallbacks;

/**
 * Adds a city to a country's pick list (SOAP method AddCity). Result > 0 (the city's id) goes to
 * AddCityCallBack, any other status answer or a failed request to error; each with its text.
 */
public class AddCityCall extends Thread {

    private final AddCityBean bean;
    private final AddCityCallbacks callback;

    public AddCityCall(AddCityBean bean, AddCityCallbacks callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("AddCity",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "intCountryId", bean.getIntCountryId(),
                    "strCityNameEn", bean.getStrCityNameEn(),
                    "strCityNameAr", bean.getStrCityNameAr());
            Integer result = ClientConnection.getResult(json);
            String status = result == null ? "" : String.valueOf(result);
            String description = result == null ? "" : ClientConnection.getDescription(json);
            if (result != null && result > 0) {
                callback.AddCityCallBack(status, description);
            } else {
                callback.error(status, description);
            }
        } catch (Exception e) {
            callback.error("", ClientConnection.describe(e));
        }
    }
}
