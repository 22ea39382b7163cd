package com.peldelix.network;

import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.util.ArrayList;

/**
 * Loads the advertisers with the user's switch in cityStatus (SOAP method
 * GetManageSubscriptionAdvertiser) for the advertiser popup, to onManageAdvertiser; other answers
 * as ManageSubscriptionCall.
 */
public class AdvertiserCall extends ManageSubscriptionCall {

    public AdvertiserCall(String token, String passkey, ManageSubscriptionCallback callback) {
        super("GetManageSubscriptionAdvertiser", null, token, passkey, callback);
    }

    @Override
    protected void deliver(ArrayList<ManageSubscriptionBean> list) {
        callback.onManageAdvertiser(list);
    }
}
