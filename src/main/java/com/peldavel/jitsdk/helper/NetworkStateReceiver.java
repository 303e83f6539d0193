package com.peldavel.jitsdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** SKELETON: signatures only. */
public class NetworkStateReceiver extends BroadcastReceiver {
    public NetworkStateReceiver(Context context) { }
    @Override
    public void onReceive(Context context, Intent intent) { }
    public boolean isConnected() { return false; }
}
