/*
 * A thread that sends one pick-list request with the session token and passkey. Once started,
 * run() parses the answer and hands either the parsed list or the server's text to the callback,
 * on the worker thread itself.
 */
package com.peldelix.network;

import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.callbacks.SearchCallback;

/**
 * Loads a pick list of the search form: kind COUNTRIES (SOAP method GetSearchCountries) goes to
 * onCountryCallBack, kind CATEGORIES (GetSearchCategories) to onCategoryCallBack; a status answer
 * or a failed request goes to onError.
 */
public class SearchGetCall extends Thread {

    /**
     * The two kind values passed to the constructor; run() tests only for COUNTRIES.
     */
    public static final byte COUNTRIES = 10;
    public static final byte CATEGORIES = 11;

    private final String token;
    private final String passkey;
    private final SearchCallback callback;
    private final byte kind;

    public SearchGetCall(String token, String passkey, SearchCallback callback, byte kind) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Any kind other than COUNTRIES asks for categories, not only CATEGORIES: a kind of 12
            // still sends GetSearchCategories and reaches onCategoryCallBack.
            String json = ClientConnection.getInstance().call(
                    kind == COUNTRIES ? "GetSearchCountries" : "GetSearchCategories",
                    "strToken", token, "strPassKey", passkey);
            // A list answer carries no Result, so a non-null Result marks a status answer and
            // skips parsing.
            if (ClientConnection.getResult(json) != null) {
                callback.onError(ClientConnection.getDescription(json));
            } else if (kind == COUNTRIES) {
                callback.onCountryCallBack(
                        ClientConnection.toList(json, GetSubscriptionCountryBean.class));
            } else {
                callback.onCategoryCallBack(
                        ClientConnection.toList(json, GetSubscriptionCategoryBean.class));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
