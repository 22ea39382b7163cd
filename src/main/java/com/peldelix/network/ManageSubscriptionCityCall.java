package com.peldelix.network;

import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.util.ArrayList;

/**
 * Loads the cities of one country with the user's switch in cityStatus (SOAP method
 * GetManageSubscriptionCity) for the city popup, to onManageCityCallback; other answers as
 * ManageSubscriptionCall.
 */
public class ManageSubscriptionCityCall extends ManageSubscriptionCall {

    public ManageSubscriptionCityCall(String countryId, String token, String passkey,
            ManageSubscriptionCallback callback) {
        super("GetManageSubscriptionCity", countryId, token, passkey, callback);
    }

    @Override
    protected void deliver(ArrayList<ManageSubscriptionBean> list) {
        callback.onManageCityCallback(list);
    }
}
