package com.peldavel.jitsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldavel.jitsdk.helper.ApiResponse;
import com.peldavel.jitsdk.helper.ApiResponseDic;
import com.peldavel.jitsdk.helper.Constants;
import com.peldavel.jitsdk.helper.FragNavController;
import com.peldavel.jitsdk.helper.NetworkStateReceiver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's entry point, one per process over the application context. Its state is kept in the
 * preferences file named after app_name without spaces, under "JitSDK.*" keys. The API calls run
 * in the background and answer through the listener on a background thread: ErrorCode 0 goes to
 * OnSuccess; any other code, HTTP 401 (ErrorCode 401) or a failed connection (ErrorCode -1, the
 * reason as Message) goes to OnFailure.
 */
public class JitSDK {
    public static final String DEFAULT_API_URL = "https://content-api.example/api/app/";

    private static final String TAG = JitSDK.class.getSimpleName();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String USER_TOKEN = "JitSDK.userToken";
    private static final String IS_LOGGED = "JitSDK.isLogged";
    private static final String IS_FIRST = "JitSDK.isFirst";
    private static final String FIREBASE_TOKEN = "JitSDK.firebaseToken";
    private static final String BARCODE_USAGE = "JitSDK.barcodeUsage";

    private static JitSDK instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private String apiUrl = DEFAULT_API_URL;
    private JitLogoutListener logoutListener;
    private FragNavController fragmentNavigation;
    private NetworkStateReceiver networkStateReceiver;
    private int barcodeLimit = 0;

    private JitSDK(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getString(R.string.app_name).replace(" ", ""), Context.MODE_PRIVATE);
    }

    /**
     * Callers on worker threads may pass a null context once the SDK exists. Another application
     * context (a new process) gets a new instance.
     */
    public static synchronized JitSDK getInstance(Context context) {
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new JitSDK(context.getApplicationContext());
        }
        return instance;
    }

    /** The API base URL, ending with '/'. */
    public void setApiUrl(String url) {
        apiUrl = url;
    }

    public String getUserJwt() {
        return prefs.getString(USER_TOKEN, null);
    }

    /** null removes the stored JWT. */
    public void setUserJwt(String jwt) {
        putString(USER_TOKEN, jwt);
    }

    public boolean getIsLogged() {
        return prefs.getBoolean(IS_LOGGED, false);
    }

    public void setIsLogged(boolean logged) {
        prefs.edit().putBoolean(IS_LOGGED, logged).apply();
    }

    public void setIsFirst(boolean first) {
        prefs.edit().putBoolean(IS_FIRST, first).apply();
    }

    /** The push token waiting to be uploaded, null when there is none. */
    public String getFirebaseToken() {
        return prefs.getString(FIREBASE_TOKEN, null);
    }

    public void setFirebaseToken(String token) {
        putString(FIREBASE_TOKEN, token);
    }

    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        }
        else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void SetLogoutListener(JitLogoutListener listener) {
        logoutListener = listener;
    }

    public JitLogoutListener GetLogoutListener() {
        return logoutListener;
    }

    public FragNavController getFragmentNavigation() {
        return fragmentNavigation;
    }

    public void setFragmentNavigation(FragNavController navigation) {
        fragmentNavigation = navigation;
    }

    /** Created and registered for connectivity changes on first use. */
    public synchronized NetworkStateReceiver getNetworkStateReceiver() {
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver(context);
            context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return networkStateReceiver;
    }

    /** The analytics service is not part of this build: the screen name is only logged. */
    public void trackAnalytics(String screen) {
        Log.d(TAG, "trackAnalytics: " + screen);
    }

    /** The scans allowed; 0 (no limit) until the host sets it. */
    public Integer getBarcodeLimit() {
        return barcodeLimit;
    }

    public void setBarcodeLimit(int limit) {
        barcodeLimit = limit;
    }

    /** The scans counted so far. */
    public Integer checkBarcodeUsage() {
        return prefs.getInt(BARCODE_USAGE, 0);
    }

    /** Counts one more scan. */
    public synchronized void setBarcodeUsage() {
        prefs.edit().putInt(BARCODE_USAGE, checkBarcodeUsage() + 1).apply();
    }

    public void SigninWebtic(String user, String password, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) {
        signin("signin", "Password", user, password, companyId, name, surname, email, phone, coordinate, privacy, listener);
    }

    public void SigninWebticFacebook(String user, String facebookToken, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) {
        signin("signin/facebook", "FacebookToken", user, facebookToken, companyId, name, surname, email, phone, coordinate, privacy, listener);
    }

    public void SigninWebticGoogle(String user, String googleToken, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, ApiListener listener) {
        signin("signin/google", "GoogleToken", user, googleToken, companyId, name, surname, email, phone, coordinate, privacy, listener);
    }

    /** On success the JWT that Result carries is kept and the user is logged in. */
    private void signin(String path, String secretName, String user, String secret, int companyId, String name, String surname, String email, String phone, Location coordinate, boolean privacy, final ApiListener listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("User", user);
        body.put(secretName, secret);
        body.put("CompanyId", companyId);
        body.put("Name", name);
        body.put("Surname", surname);
        body.put("Email", email);
        body.put("Phone", phone);
        body.put("Privacy", privacy);
        if (coordinate != null) {
            body.put("Latitude", coordinate.getLatitude());
            body.put("Longitude", coordinate.getLongitude());
        }
        send(path, body, null, ApiResponse.class, (response, success) -> {
            if (success) {
                setUserJwt(response.Result);
                setIsLogged(true);
                listener.OnSuccess(response);
            }
            else {
                listener.OnFailure(response);
            }
        });
    }

    /** Asks a new JWT for the given one, expired or not; keep stores the new one. */
    public void RefreshToken(String jwt, final boolean keep, final ApiListener listener) {
        send("refreshtoken", new HashMap<>(), jwt, ApiResponse.class, (response, success) -> {
            if (success) {
                if (keep) setUserJwt(response.Result);
                listener.OnSuccess(response);
            }
            else {
                listener.OnFailure(response);
            }
        });
    }

    public void UpdatePushToken(String token, String jwt, final ApiListener listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("Token", token);
        send("pushtoken", body, jwt, ApiResponse.class, (response, success) -> {
            if (success) listener.OnSuccess(response); else listener.OnFailure(response);
        });
    }

    public void GetNotificationsContent(String id, String jwt, ApiListenerDic listener) {
        getContent("notification/" + id, jwt, listener);
    }

    /** code comes URL-encoded. */
    public void GetAppContent(String code, String jwt, ApiListenerDic listener) {
        getContent("content/" + code, jwt, listener);
    }

    private void getContent(String path, String jwt, final ApiListenerDic listener) {
        send(path, null, jwt, ApiResponseDic.class, (response, success) -> {
            if (success) listener.OnSuccess(response); else listener.OnFailure(response);
        });
    }

    private interface Answer<T> {
        void on(T response, boolean success);
    }

    /** POSTs body as JSON (GET when it is null), with the JWT as Bearer when there is one. */
    private <T> void send(final String path, Map<String, Object> body, String jwt, final Class<T> type, final Answer<T> answer) {
        Request.Builder request = new Request.Builder().url(apiUrl + path);
        if (jwt != null) request.header("Authorization", "Bearer " + jwt);
        if (body != null) request.post(RequestBody.create(JSON, gson.toJson(body)));
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(failure(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject json = null;
                try {
                    json = gson.fromJson(response.body().string(), JsonObject.class);
                } catch (Exception e) {
                    Log.w(TAG, path + ": " + e);
                }
                if (response.code() == 401) {
                    json = failure(401, response.message());
                }
                else if (json == null || !json.has("ErrorCode")) {
                    json = failure(-1, "HTTP " + response.code());
                }
                done(json);
            }

            private void done(JsonObject json) {
                if (Constants.DEBUG) Log.d(TAG, path + " -> " + json);
                answer.on(gson.fromJson(json, type), json.get("ErrorCode").getAsDouble() == 0);
            }
        });
    }

    private static JsonObject failure(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("ErrorCode", code);
        json.addProperty("Message", message);
        return json;
    }
}
