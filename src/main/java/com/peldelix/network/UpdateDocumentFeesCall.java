package com.peldelix.network;

import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.io.IOException;

/**
 * Saves the user's document fee range (SOAP method UpdateDocumentFees); the answer is read as
 * CityUpdateCall reads it (1 saved, -101 a bad range).
 */
public class UpdateDocumentFeesCall extends CityUpdateCall {

    private final String startFees;
    private final String endFees;
    private final String token;
    private final String passkey;

    public UpdateDocumentFeesCall(String startFees, String endFees, String token, String passkey,
            ManageSubscriptionCallback callback) {
        super(null, callback);
        this.startFees = startFees;
        this.endFees = endFees;
        this.token = token;
        this.passkey = passkey;
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("UpdateDocumentFees", "strToken", token,
                "strPassKey", passkey, "decStartFees", startFees, "decEndFees", endFees);
    }
}
