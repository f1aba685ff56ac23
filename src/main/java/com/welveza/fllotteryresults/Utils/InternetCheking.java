package com.welveza.fllotteryresults.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connection, before a screen that loads results is started.
 */
public class InternetCheking {
    private final Context context;

    public InternetCheking(Context context) {
        this.context = context;
    }

    /** True when the active network reports that it is connected. */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
