package com.peldelix.network;

import android.util.Log;
import android.widget.BaseAdapter;

/**
 * Deletes a keyword from the user's list (SOAP method DeleteKeyword). The keyword list removes the
 * row at once and takes no answer, so the answer is only logged.
 */
public class deleteKeywordCall extends Thread {

    private final String token;
    private final String passkey;
    private final String keyword;

    public deleteKeywordCall(String token, String passkey, String keyword, BaseAdapter list) {
        this.token = token;
        this.passkey = passkey;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("DeleteKeyword",
                    "strToken", token, "strPassKey", passkey, "strKeyword", keyword);
            Log.i("deleteKeywordCall", json);
        } catch (Exception e) {
            Log.e("deleteKeywordCall", ClientConnection.describe(e));
        }
    }
}
