package com.peldelix.network;

import com.peldelix.callbacks.ManageSubscriptionCallback;

/**
 * Reads the languages of the records the user follows (SOAP method GetUserLanguages, answered as
 * {"intLanguageId": "3"}). The screen offers its fixed choice whatever they are, so data goes to
 * onGetUserLanguage with none; -4 goes to invalidUserToken, another status answer (its JSON text)
 * or a failed request to onError.
 */
public class GetUserLanguagesCall extends Thread {

    private final String token;
    private final String passkey;
    private final ManageSubscriptionCallback callback;

    public GetUserLanguagesCall(String token, String passkey, ManageSubscriptionCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetUserLanguages",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                callback.onGetUserLanguage();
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
