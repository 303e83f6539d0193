/*
 * Receives connectivity broadcasts, which only produce a log line when debugging is on.
 * isConnected ignores the broadcasts and asks the system connectivity service again on every call.
 */
package com.peldavel.jitsdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Registered by JitSDK for connectivity changes; isConnected() asks ConnectivityManager at the
 * time of the call.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final Context context;

    public NetworkStateReceiver(Context context) {
        // Keeps the application context so the receiver never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constants.DEBUG) Log.d("NetworkStateReceiver", "connected: " + isConnected());
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
