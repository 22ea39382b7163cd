package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.ContactInfoCallBack;

/**
 * Sends the user's message from the contact screen (SOAP method AddUserSuggestion). Result 1 goes
 * to sendSuggestionCallback, a refused session to invalidUserToken, any other answer or a failed
 * request to error.
 */
public class AddUserSuggestionCall extends Thread {

    private final SessionBean session;
    private final String message;
    private final ContactInfoCallBack callback;

    public AddUserSuggestionCall(SessionBean session, String message,
            ContactInfoCallBack callback) {
        this.session = session;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("AddUserSuggestion",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "strSuggestion", message);
            Integer result = ClientConnection.getResult(json);
            if (result != null && result == 1) {
                callback.sendSuggestionCallback(ClientConnection.getDescription(json));
            } else if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
