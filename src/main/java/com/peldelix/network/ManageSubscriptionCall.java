package com.peldelix.network;

import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.util.ArrayList;

/**
 * Loads one list of the manage-subscription screen. Code 6 (SOAP method GetManageSubscription):
 * the followed countries, as the one group of the screen's list, to onManageSubscriptionCallback;
 * 7, 8 and 9 (GetManageSubscriptionCategory, -Sectors, -SubSectors): the switches of a popup, to
 * onManageCategory, onManageSector and onManageSubSector. -4 goes to invalidUserToken; any other
 * status answer (its JSON text, e.g. Result -90: no country followed) and a failed request go to
 * onError. ManageSubscriptionCountryCall, ManageSubscriptionCityCall and AdvertiserCall load their
 * lists the same way: they override deliver().
 */
public class ManageSubscriptionCall extends Thread {

    private final byte code;
    private final String method;
    private final String countryId;
    private final String token;
    private final String passkey;
    private final boolean expand;
    protected final ManageSubscriptionCallback callback;

    public ManageSubscriptionCall(byte code, String token, String passkey, boolean expand,
            ManageSubscriptionCallback callback) {
        this.code = code;
        this.method = code == 7 ? "GetManageSubscriptionCategory"
                : code == 8 ? "GetManageSubscriptionSectors"
                : code == 9 ? "GetManageSubscriptionSubSectors" : "GetManageSubscription";
        this.countryId = null;
        this.token = token;
        this.passkey = passkey;
        this.expand = expand;
        this.callback = callback;
    }

    public ManageSubscriptionCall(byte code, String token, String passkey,
            ManageSubscriptionCallback callback) {
        this(code, token, passkey, false, callback);
    }

    /** For the other lists: the SOAP method, and the country of a city list (else null). */
    protected ManageSubscriptionCall(String method, String countryId, String token,
            String passkey, ManageSubscriptionCallback callback) {
        this.code = 0;
        this.method = method;
        this.countryId = countryId;
        this.token = token;
        this.passkey = passkey;
        this.expand = false;
        this.callback = callback;
    }

    /** Hands the list to the callback method of this call's list. */
    protected void deliver(ArrayList<ManageSubscriptionBean> list) {
        if (code == 7) {
            callback.onManageCategory(list);
        } else if (code == 8) {
            callback.onManageSector(list);
        } else if (code == 9) {
            callback.onManageSubSector(list);
        } else {
            ArrayList<ArrayList<ManageSubscriptionBean>> groups =
                    new ArrayList<ArrayList<ManageSubscriptionBean>>();
            groups.add(list);
            callback.onManageSubscriptionCallback(groups, expand);
        }
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call(method, "strToken", token,
                    "strPassKey", passkey, "intCountryId", countryId);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                deliver(ClientConnection.toList(json, ManageSubscriptionBean.class));
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.onError(json);
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
