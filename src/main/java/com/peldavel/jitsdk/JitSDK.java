package com.peldavel.jitsdk;

import android.content.Context;
import android.location.Location;

import com.peldavel.jitsdk.helper.FragNavController;
import com.peldavel.jitsdk.helper.NetworkStateReceiver;

/** SKELETON: signatures only, filled in by the SDK core work. */
public class JitSDK {
    public static final String DEFAULT_API_URL = "https://content-api.example/api/app/";

    public static synchronized JitSDK getInstance(Context context) { throw new UnsupportedOperationException(); }

    public void setApiUrl(String url) { }
    public String getApiUrl() { return null; }
    public String getUserJwt() { return null; }
    public void setUserJwt(String jwt) { }
    public boolean getIsLogged() { return false; }
    public void setIsLogged(boolean logged) { }
    public boolean getIsFirst() { return true; }
    public void setIsFirst(boolean first) { }
    public String getFirebaseToken() { return null; }
    public void setFirebaseToken(String token) { }
    public void SetLogoutListener(JitLogoutListener listener) { }
    public JitLogoutListener GetLogoutListener() { return null; }
    public FragNavController getFragmentNavigation() { return null; }
    public void setFragmentNavigation(FragNavController navigation) { }
    public float getPixelFromDp(float dp) { return dp; }
    public NetworkStateReceiver getNetworkStateReceiver() { return null; }
    public void trackAnalytics(String screen) { }
    public Integer getBarcodeLimit() { return 0; }
    public void setBarcodeLimit(int limit) { }
    public Integer checkBarcodeUsage() { return 0; }
    public void setBarcodeUsage() { }

    public void SigninWebtic(String user, String password, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) { }
    public void SigninWebticFacebook(String user, String facebookToken, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) { }
    public void SigninWebticGoogle(String user, String googleToken, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) { }
    public void RefreshToken(String jwt, boolean keep, ApiListener listener) { }
    public void UpdatePushToken(String token, String jwt, ApiListener listener) { }
    public void GetNotificationsContent(String id, String jwt, ApiListenerDic listener) { }
    public void GetAppContent(String code, String jwt, ApiListenerDic listener) { }
}
