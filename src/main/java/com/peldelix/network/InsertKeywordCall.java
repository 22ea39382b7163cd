package com.peldelix.network;

import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.io.IOException;

/**
 * Adds a keyword to the user's list (SOAP method InsertKeyword). Result 1 goes to onInsertKeyword,
 * -4 to invalidUserToken, another status answer (e.g. -1, a keyword already in the list) or a
 * failed request to onManageKeywordError.
 */
public class InsertKeywordCall extends Thread {

    private final String token;
    private final String passkey;
    private final String keyword;
    private final ManageSubscriptionCallback callback;

    public InsertKeywordCall(String token, String passkey, String keyword,
            ManageSubscriptionCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("InsertKeyword",
                    "strToken", token, "strPassKey", passkey, "strKeyword", keyword);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            } else if (result == 1) {
                callback.onInsertKeyword();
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
