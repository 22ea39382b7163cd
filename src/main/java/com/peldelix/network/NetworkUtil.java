package com.peldelix.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used by the screens before they send a request.
 */
public class NetworkUtil {

    /**
     * @return true when the device has a connected network (ClientConnection.isNetworkAvailable
     *         gives the same answer)
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
