package com.peldelix.network;

import com.peldelix.beans.ManageKeywordbean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.util.ArrayList;

/**
 * Loads the user's keywords, oldest first (SOAP method GetKeywords). Note the argument order: the
 * passkey comes first. Keywords go to onManageKeyword, none to onManageKeywordNoDataFound, -4 to
 * invalidUserToken, another status answer or a failed request to onManageKeywordError.
 */
public class ManageSubscriptionGetKeywordCall extends Thread {

    private final String passkey;
    private final String token;
    private final ManageSubscriptionCallback callback;

    public ManageSubscriptionGetKeywordCall(String passkey, String token,
            ManageSubscriptionCallback callback) {
        this.passkey = passkey;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetKeywords",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<ManageKeywordbean> list =
                        ClientConnection.toList(json, ManageKeywordbean.class);
                if (list.isEmpty()) {
                    callback.onManageKeywordNoDataFound();
                } else {
                    callback.onManageKeyword(list);
                }
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.onManageKeywordError(String.valueOf(result),
                        ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onManageKeywordError("", ClientConnection.describe(e));
        }
    }
}
