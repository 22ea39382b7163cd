package com.peldelix.network;

import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.util.ArrayList;

/**
 * Loads every country with the user's switch in status (SOAP method GetManageSubscriptionCountry)
 * for the country popup, to onManageCountryCallback; other answers as ManageSubscriptionCall.
 */
public class ManageSubscriptionCountryCall extends ManageSubscriptionCall {

    public ManageSubscriptionCountryCall(String token, String passkey,
            ManageSubscriptionCallback callback) {
        super("GetManageSubscriptionCountry", null, token, passkey, callback);
    }

    @Override
    protected void deliver(ArrayList<ManageSubscriptionBean> list) {
        callback.onManageCountryCallback(list);
    }
}
