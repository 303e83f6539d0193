/*
 * Exercises JitSDK's network calls under Robolectric against a local YorCodeServer loaded from a
 * JSON data file. Each test starts a server on a free port and points the SDK at it. Every call
 * goes through call, which waits for one listener answer and checks that it came on another
 * thread. The tests cover the three sign-in kinds, content lookups with the kept JWT, token expiry
 * and refresh, offline failures and barcode usage counting, and they check what the SDK keeps in
 * the Arcadia preferences.
 */
package com.peldavel.jitsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldavel.jitsdk.helper.ApiResponse;
import com.peldavel.jitsdk.helper.ApiResponseDic;
import com.peldavel.jitsdk.helper.Content;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import yorcode.server.YorCodeServer;

@RunWith(RobolectricTestRunner.class)
public class JitSDKTest {
    /**
     * The server's data file, and a content code for which the server answers with two entries.
     */
    static final String DATA = "stubs/yorcode/data.json", CODE = "0A1B2C3D4E5F6071";
    Context app;
    JitSDK sdk;
    SharedPreferences prefs;
    YorCodeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdk = JitSDK.getInstance(app);
        prefs = app.getSharedPreferences("Arcadia", Context.MODE_PRIVATE);
        start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Port 0 picks a free port; setApiUrl has to follow every restart because the new server has a
     * new URL.
     */
    void start(String data) throws Exception {
        server = YorCodeServer.start(0, data);
        sdk.setApiUrl(server.url());
    }

    /**
     * One listener for both response types; the latch opens once the first answer is recorded.
     */
    static class Got implements ApiListener, ApiListenerDic {
        final CountDownLatch done = new CountDownLatch(1);
        boolean ok;
        Double code;
        Object result;
        String message;
        Thread thread;

        void set(boolean ok, Double code, Object result, String message) {
            this.ok = ok;
            this.code = code;
            this.result = result;
            this.message = message;
            // The answering thread is recorded so that call can reject an answer delivered on the
            // calling thread.
            thread = Thread.currentThread();
            done.countDown();
        }

        public void OnSuccess(ApiResponse r) { set(true, r.ErrorCode, r.Result, r.Message); }
        public void OnFailure(ApiResponse r) { set(false, r.ErrorCode, r.Result, r.Message); }
        public void OnSuccess(ApiResponseDic r) { set(true, r.ErrorCode, r.Result, r.Message); }
        public void OnFailure(ApiResponseDic r) { set(false, r.ErrorCode, r.Result, r.Message); }
    }

    /**
     * Runs the request, waits up to ten seconds for its answer and requires it to arrive on a
     * thread other than the test's.
     */
    static Got call(Consumer<Got> request) throws Exception {
        Got got = new Got();
        request.accept(got);
        assertTrue(got.done.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), got.thread);
        return got;
    }

    Got signin(String password) throws Exception {
        return call(g -> sdk.SigninWebtic("mario", password, 7, null, null, null, null, null, true, g));
    }

    /**
     * A refusal means a failure callback with the given error code and a non-null message.
     */
    void refused(Got got, double code) {
        assertFalse(got.ok);
        assertEquals(code, got.code, 0);
        assertNotNull(got.message);
    }

    @Test
    public void signInEachKindRightAndRefused() throws Exception {
        Location where = new Location("gps");
        Got[] right = {
                call(g -> sdk.SigninWebtic("mario", "segreta", 7, "Mario", "Rossi", null, null, where, true, g)),
                call(g -> sdk.SigninWebticFacebook(null, "fb-mario", 7, null, null, null, null, null, true, g)),
                call(g -> sdk.SigninWebticGoogle("mario", "g-mario", 7, null, null, null, null, null, true, g))};
        for (Got got : right) {
            assertTrue(got.ok);
            // The JWT returned by each sign-in is accepted by GetAppContent straight away.
            assertTrue(call(g -> sdk.GetAppContent(CODE, (String) got.result, g)).ok);
        }
        // After the three sign-ins the SDK holds the JWT from the Google sign-in, the last one
        // returned.
        assertEquals(right[2].result, sdk.getUserJwt());
        assertTrue(sdk.getIsLogged());

        // Refused sign-ins must neither set the logged flag nor replace the stored JWT. A user id
        // of 8 is refused just like a wrong credential.
        sdk.setIsLogged(false);
        refused(signin("sbagliata"), 1);
        refused(call(g -> sdk.SigninWebticFacebook(null, "fb-altro", 7, null, null, null, null, null, true, g)), 1);
        refused(call(g -> sdk.SigninWebticGoogle("mario", "g-mario", 8, null, null, null, null, null, true, g)), 1);
        assertFalse(sdk.getIsLogged());
        assertEquals(right[2].result, sdk.getUserJwt());
    }

    @Test
    public void contentWithTheKeptJwtThenRemoved() throws Exception {
        Got in = signin("segreta");
        // Sign-in writes the JWT to the JitSDK.userToken preference.
        assertEquals(in.result, prefs.getString("JitSDK.userToken", null));

        Got hit = call(g -> sdk.GetAppContent(CODE, sdk.getUserJwt(), g));
        Map<String, Object> res = (Map<String, Object>) hit.result;
        List<Map<String, Object>> entries = (List<Map<String, Object>>) res.get("Result");
        assertEquals(2, entries.size());
        // The ids come back as Double values from the result map, and Content takes them as ints.
        Content content = new Content(entries.get(0), ((Double) res.get("YorCodeId")).intValue(), ((Double) res.get("UserId")).intValue());
        assertEquals("101.mp4", content.Filename);
        assertTrue(content.Url.endsWith("/getfile/11/1/101"));
        assertTrue(content.downloadable);

        // The other codes produce error codes 4, 3 and 5; only code 4 is also checked to be a
        // failure with a message.
        refused(call(g -> sdk.GetAppContent("ZZ99", sdk.getUserJwt(), g)), 4);
        assertEquals(3, call(g -> sdk.GetAppContent("1122334455667788", sdk.getUserJwt(), g)).code, 0);
        assertEquals(5, call(g -> sdk.GetAppContent("8877665544332211", sdk.getUserJwt(), g)).code, 0);
        Got note = call(g -> sdk.GetNotificationsContent("21", sdk.getUserJwt(), g));
        assertNotNull(((Map<String, Object>) note.result).get("Result"));
        assertTrue(call(g -> sdk.UpdatePushToken("push-1", sdk.getUserJwt(), g)).ok);

        // Clearing the JWT also removes its preference, and a request without a token gets 401.
        sdk.setUserJwt(null);
        assertFalse(prefs.contains("JitSDK.userToken"));
        assertEquals(401, call(g -> sdk.GetAppContent(CODE, sdk.getUserJwt(), g)).code, 0);
    }

    @Test
    public void expiredJwtGets401ThenRefresh() throws Exception {
        server.stop();
        Path data = Files.createTempFile("yorcode", ".json");
        // Copies the data file with a JWT lifetime of 2 seconds instead of 3600, so that expiry
        // can be reached during the test.
        Files.write(data, new String(Files.readAllBytes(Paths.get(DATA))).replace("\"JwtSeconds\": 3600", "\"JwtSeconds\": 2").getBytes());
        start(data.toString());
        String old = (String) signin("segreta").result;
        // 2.1 s puts the token just past its 2 s lifetime.
        Thread.sleep(2100);
        refused(call(g -> sdk.GetAppContent(CODE, old, g)), 401);

        // RefreshToken accepts the expired token and stores the new one as the SDK's JWT.
        Got renewed = call(g -> sdk.RefreshToken(old, true, g));
        assertTrue(renewed.ok);
        assertNotEquals(old, sdk.getUserJwt());
        assertEquals(renewed.result, sdk.getUserJwt());
        assertTrue(call(g -> sdk.GetAppContent(CODE, sdk.getUserJwt(), g)).ok);

        // A token with an extra character is refused with code 2 and leaves the stored JWT
        // unchanged.
        refused(call(g -> sdk.RefreshToken(old + "x", true, g)), 2);
        assertEquals(renewed.result, sdk.getUserJwt());
    }

    @Test
    public void offline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as disconnected, and a connected Wi-Fi info reads as
        // connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(sdk.getNetworkStateReceiver().isConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(sdk.getNetworkStateReceiver().isConnected());

        // With the server gone the call still answers, as a failure with code -1.
        server.stop();
        Got failed = call(g -> sdk.GetAppContent(CODE, null, g));
        refused(failed, -1);
    }

    @Test
    public void barcodeUsageCounted() {
        // The limit and the usage both start at 0. Each setBarcodeUsage adds one, and the count is
        // saved in the preferences.
        assertEquals(0, (int) sdk.getBarcodeLimit());
        assertEquals(0, (int) sdk.checkBarcodeUsage());
        sdk.setBarcodeUsage();
        sdk.setBarcodeUsage();
        assertEquals(2, (int) sdk.checkBarcodeUsage());
        assertEquals(2, prefs.getInt("JitSDK.barcodeUsage", 0));
    }
}
