/*
 * Application subclass that owns the process-wide MyStateManager. At startup it sets up the
 * Facebook SDK, an OkHttp client with an authorising interceptor that Fresco uses for image
 * loading, and OneSignal push with device tags. It also installs a notification handler that turns
 * notification data into a MainActivity launch and, when YorCode is on, a logout listener that
 * clears the logged-in flag. Other classes reach the shared state by casting the application
 * context to DataManager, as MessagePopup does. getYouTubeId is a standalone string helper.
 */
package com.gardalio.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.gardalio.webtic2.MainActivity;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.peldavel.jitsdk.JitLogoutListener;
import com.peldavel.jitsdk.JitSDK;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager  extends Application {


    private static final String PROPERTY_ID = "<ANALYTICS_ID>" ;
    /**
     * Created once with the Application, so every screen that casts getApplicationContext() to
     * DataManager shares this instance.
     */
    private MyStateManager myStateManager = new MyStateManager();


    public MyStateManager getStateManager(){
        return myStateManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // A failure here is only printed, and startup goes on without Facebook.
            FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        String userCredentials = Constants.ApiAuthUser + ":" + Constants.ApiAuthPass;
        // NO_WRAP keeps the encoded credentials on one line, because a line break inside the
        // header value would make it invalid.
        final String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);


        // Own API hosts get basic auth; with YorCode other hosts get the user's JWT
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                // With HaveYorCode off, every request gets Basic auth. With it on, hosts
                // containing "webtic" get Basic auth, others get "Bearer <jwt>" only when JitSDK
                // returns a non-empty token, and otherwise the request goes out with no
                // Authorization header.
                if (Constants.HaveYorCode)
                {
                   if (chain.request().url().uri().getHost().contains("webtic"))
                       ongoing.addHeader("Authorization", basicAuth);
                    else
                   {
                       String jwt=JitSDK.getInstance(getApplicationContext()).getUserJwt();
                       if (jwt!=null && !jwt.isEmpty())
                        ongoing.addHeader("Authorization", "Bearer "+ jwt);
                   }

                }
                else
                ongoing.addHeader("Authorization", basicAuth);
                return chain.proceed(ongoing.build());
            }
        });

        // The interceptor applies only to requests made through this client, which here is handed
        // to Fresco for its image pipeline.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory
                .newBuilder(getApplicationContext(), builder.build())
                .build());

        // push notification
        final String sdk=""+ Build.VERSION.SDK_INT;
        final String devicemodel=Build.MODEL;
        final String language= getResources().getConfiguration().locale.getLanguage();

        try {

            if (Constants.DEBUG) {
                OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            }

            // OneSignal is initialised and given its app id before prompting or tagging. Any
            // exception in this block only logs a warning, and push stays unconfigured.
            OneSignal.initWithContext(this);
            OneSignal.setAppId(Constants.OneSignalAppId);
            OneSignal.promptForPushNotifications();
            OneSignal.sendTag("language", language);
            OneSignal.sendTag("sdk", sdk);
            OneSignal.sendTag("devicemodel", devicemodel);
            // The udid tag links the push subscription to the device id kept by MyStateManager.
            OneSignal.sendTag("udid", myStateManager.GetUdid(this));

            // The function notificationOpened() is fired when a user opens a notification.
            OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
                @Override
                public void notificationOpened(OSNotificationOpenedResult result) {

                    JSONObject data = result.getNotification().getAdditionalData();
                    String url = result.getNotification().getLaunchURL();

                    Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);

                    // Only the first key found, checked in the order cinema, film, schedafilm, is
                    // used. For example, {"film":"42","cinema":"7"} sets the data to
                    // "://cinema/7". A JSONException leaves the intent with no data.
                    if (data != null) {



                        if (data.has("cinema"))
                        {
                            try {
                                myIntent.setData(Uri.parse("://cinema/" + data.getString("cinema")));
                            } catch (JSONException e) {
                            }
                        }

                        else if (data.has("film")) {
                            try {
                                myIntent.setData(Uri.parse("://film/" + data.getString("film")));
                            } catch (JSONException e) {
                            }
                        }

                        else if (data.has("schedafilm")) {
                            try {
                                myIntent.setData(Uri.parse("://schedafilm/" + data.getString("schedafilm")));
                            } catch (JSONException e) {
                            }
                        }
                    }

                    if (url != null) {
                        myIntent.putExtra("launchUrl", url);
                    }

                    // NEW_TASK is needed to start an activity from the application context, and
                    // CLEAR_TASK drops existing activities so MainActivity starts fresh with the
                    // notification's data.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }
            });

        } catch (Exception e) {
            Log.w("ONESIGNAL", "ERROR");
        }

        if (Constants.HaveYorCode)
            JitSDK.getInstance(this).SetLogoutListener(new JitLogoutListener(){
                @Override
                public void OnSuccess(boolean error) {
                    if (Constants.DEBUG)
                        Log.d("MainActivity","JitLogoutListener");
                    // Only the logged-in flag is cleared; the rest of the state manager is left as
                    // it is.
                    if (myStateManager!=null)
                        myStateManager.setIsLogged(false);
                }
            });

    }




    public static String getYouTubeId (String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if(matcher.find()){
            return matcher.group();
        } else{
            return null;
        }
    }

}
