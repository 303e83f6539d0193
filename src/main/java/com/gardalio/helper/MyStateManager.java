/*
 * Holds session state for the host app: a login flag, the seats currently in the cart, and a
 * device id kept in the app's own preferences.
 */
package com.gardalio.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class MyStateManager {

    private boolean isLogged = false;
    // The seats in the cart, one map each with the keys fila, posto, tariffa, prezzo
    private ArrayList<HashMap<String, String>> curPostiCart = new ArrayList<>();

    /**
     * Reads "udid" from the preferences file named after the package, so the id survives restarts
     * and is shared by every MyStateManager in the app.
     */
    public String GetUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        // Only the first call, or the first one after the app's data is cleared, makes a random
        // UUID; it is stored at once, so each later call returns that same id.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public void setIsLogged(boolean logged) {
        isLogged = logged;
    }

    public ArrayList<HashMap<String, String>> getCurPostiCart() {
        return curPostiCart;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through
     * getCurPostiCart.
     */
    public void setCurPostiCart(ArrayList<HashMap<String, String>> posti) {
        curPostiCart = posti;
    }
}
