package com.peldelix.network;

import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.io.IOException;

/**
 * Saves the languages of the records the user follows (SOAP method UpdateUserLanguages: "3" both,
 * "1" English, "2" Arabic). Result 1 goes to onUpdateUserLanguage; other answers as CityUpdateCall.
 */
public class UpdateUserLanguagesCall extends CityUpdateCall {

    private final String token;
    private final String passkey;
    private final String languageId;

    public UpdateUserLanguagesCall(String token, String passkey, String languageId,
            ManageSubscriptionCallback callback) {
        super(null, callback);
        this.token = token;
        this.passkey = passkey;
        this.languageId = languageId;
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("UpdateUserLanguages", "strToken", token,
                "strPassKey", passkey, "intLanguageId", languageId);
    }

    @Override
    protected void answer(int result, String description) {
        if (result == 1) {
            callback.onUpdateUserLanguage();
        } else {
            super.answer(result, description);
        }
    }
}
