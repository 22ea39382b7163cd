package com.peldelix.network;

import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.io.IOException;

/**
 * Makes the given advertisers ("5;9") the ones the user follows (SOAP method UpdateAdvertiser);
 * the answer is read as CityUpdateCall reads it.
 */
public class UpdateAdvertiser extends CityUpdateCall {

    private final String token;
    private final String passkey;
    private final String advertiserIds;

    public UpdateAdvertiser(String token, String passkey, String advertiserIds,
            ManageSubscriptionCallback callback) {
        super(null, callback);
        this.token = token;
        this.passkey = passkey;
        this.advertiserIds = advertiserIds;
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("UpdateAdvertiser", "strToken", token,
                "strPassKey", passkey, "strAdvertiserIds", advertiserIds);
    }
}
