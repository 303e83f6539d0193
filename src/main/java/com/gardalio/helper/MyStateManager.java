package com.gardalio.helper;

import android.content.Context;

import java.util.ArrayList;

/** SKELETON */
public class MyStateManager {
    public String GetUdid(Context context) { return null; }
    public void setIsLogged(boolean logged) { }
    public ArrayList<Object> getCurPostiCart() { return null; }
}
