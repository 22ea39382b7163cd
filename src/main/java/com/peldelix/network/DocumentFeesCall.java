/*
 * Fetches the fee range on a background thread, so each callback runs off the caller's thread. The
 * answer is sorted by its Result: no Result means it is the fee object, the invalid-token code has
 * its own method, and anything else is an error.
 */
package com.peldelix.network;

import com.google.gson.JsonObject;
import com.peldelix.callbacks.ManageSubscriptionCallback;

/**
 * Reads the user's document fee range (SOAP method GetDocumentFees, answered as
 * {"decStartFees": "0", "decEndFees": "500"}) for onManageDocumentFees. -4 goes to
 * invalidUserToken, another status answer or a failed request to onDoucmentFeeError.
 */
public class DocumentFeesCall extends Thread {

    private final String token;
    private final String passkey;
    private final ManageSubscriptionCallback callback;

    public DocumentFeesCall(String token, String passkey, ManageSubscriptionCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetDocumentFees",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                // Both values stay strings as the service sent them; a missing key makes get
                // return null and getAsString throw, which lands in the catch below.
                JsonObject fees = ClientConnection.GSON.fromJson(json, JsonObject.class);
                callback.onManageDocumentFees(fees.get("decStartFees").getAsString(),
                        fees.get("decEndFees").getAsString());
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.onDoucmentFeeError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            // Also reached when onManageDocumentFees or invalidUserToken throws, so a failing
            // callback is reported again as a fee error.
            callback.onDoucmentFeeError(ClientConnection.describe(e));
        }
    }
}
