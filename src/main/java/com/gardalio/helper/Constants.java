/*
 * Compile-time settings read across the app: API host and credentials, numeric ids kept as
 * strings, push and analytics ids, wallet (Borsellino) parameters, and feature switches that pick
 * screens and flows. For example, SingleCinema chooses the root of the cinema tab in
 * CinemaContainerFragment, and HaveYorCode changes how DataManager authorises requests.
 */
package com.gardalio.helper;

import java.util.ArrayList;

final public class Constants {

    /**
     * When true, DataManager turns on verbose OneSignal logging and writes debug log lines.
     */
    public final static Boolean DEBUG = false;

    public final static int kMaxBookedSeats = 8;
    public final static String kAnalyticsId = "<ANALYTICS_ID>";
    public final static String kPromoUrl="";

    public final static String CinemaName = "";
    public final static String IdGruppo = "80";
    public final static String IdGruppoAllTransactions = "0";
    public final static String IdCinema = "0";
    public final static String RegistrationCanale = "107";
    public final static String TrackId = "11";

    public final static String ApiAuthTokenid = "1";
    /**
     * ApiAuthUser and ApiAuthPass are joined as "user:pass", Base64-encoded and sent as a Basic
     * Authorization header by DataManager's OkHttp interceptor.
     */
    public final static String ApiAuthUser = "api_user";
    public final static String ApiAuthPass = "<API_AUTH_PASS>";
    public final static String ApiAuthKey = "<API_AUTH_KEY>";

    public final static String ApiHost = "https://mobile.example";
    public final static boolean CheckPostoApi = true;
    public final static String ActionBarColor = "#040404";

    /**
     * Passed to OneSignal.setAppId during DataManager.onCreate.
     */
    public final static String OneSignalAppId = "<ONESIGNAL_APP_ID>";

    // YoRCode
    public final static String YorCodeCompanyId="";

    // Borsellino
    public final static String BorsellinoCryptoKey = "<BORSELLINO_CRYPTO_KEY>";
    public final static String BorsellinoCanale="2000";
    public final static String BorsellinoIdCassa="362";
    public final static String BorsellinoIdOperatore="705";

    public final static String CallCenter="000000000";


    // Features
    public final static Boolean SingleCinema=false;
    public final static Boolean StartCinema=true;
    public final static Boolean HaveRegions=false;
    public final static Boolean HaveProvinces=false;
    public final static Boolean HavePassbook=false;
    public final static Boolean HaveBanner=true;
    public final static Boolean HaveInterstitial=true;
    public final static Boolean HaveHome=false;
    public final static Boolean HavePromo=false;
    public final static Boolean HaveTicketo=true;
    public final static Boolean HaveFBLogin=true;
    public final static Boolean HaveGoogleLogin=true;
    public final static Boolean Caligoo=false;
    /**
     * When true, requests to hosts without "webtic" carry the JitSDK user's Bearer token instead
     * of Basic auth, and a logout listener is registered at startup.
     */
    public final static Boolean HaveYorCode=false;
    public final static Boolean YorCodeShowTab=false;
    public final static Boolean YorCodeGrid=true;
    public final static Boolean YorCodeCheckPrivacy=true;
    /**
     * Null rather than an empty list, so any code that reads it must check for null first.
     */
    public final static ArrayList<String> YorCodeButtons=null;
    public final static Boolean YorCodeHelpAllTimes=false;


    public final static Boolean HaveBorsellino=true;
    public final static Boolean ActionBarLight=false;
}
