/*
 * Drives the JitSDK screens in a bare FragmentActivity under Robolectric, against one
 * YorCodeServer shared by the whole class. setUp installs a FragNavController on a container with
 * id 1 that also records every pushed fragment, so tests read the newest screen from last().
 * Helpers build the home grid from arguments, hand barcodes straight to the scanner's listener,
 * wait on both the real clock and the main looper, and read tiles, lists and dialogs as strings.
 * The tests cover sign-in, tile enabling, navigation, push tokens, logout, the help overlay,
 * scanning, usage limits and token refresh.
 */
package com.peldavel.jitsdk.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.peldavel.jitsdk.ApiListener;
import com.peldavel.jitsdk.JitSDK;
import com.peldavel.jitsdk.R;
import com.peldavel.jitsdk.helper.ApiResponse;
import com.peldavel.jitsdk.helper.FragNavController;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import devliving.online.mvbarcodereader.BarcodeCaptureFragment;
import yorcode.server.YorCodeServer;

@RunWith(RobolectricTestRunner.class)
public class JitScreensTest {
    /**
     * Started once for the whole class; a test that needs different data starts its own server.
     */
    static YorCodeServer server;
    ActivityController<FragmentActivity> controller;
    FragmentActivity act;
    JitSDK sdk;
    /**
     * Every fragment pushed through the SDK's navigation, in push order.
     */
    List<Fragment> pushed = new ArrayList<>();

    @BeforeClass
    public static void serve() throws Exception {
        server = YorCodeServer.start(0, "stubs/yorcode/data.json");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        act = controller.get();
        FrameLayout box = new FrameLayout(act);
        // Id 1 is the container id the FragNavController below replaces into.
        box.setId(1);
        act.setContentView(box);
        sdk = JitSDK.getInstance(act);
        sdk.setApiUrl(server.url());
        sdk.setFragmentNavigation(new FragNavController(act.getSupportFragmentManager(), 1) {
            @Override
            public void push(Fragment fragment) {
                pushed.add(fragment);
                super.push(fragment);
            }
        });
    }

    /** Detaches the screens, so that an answer still on its way is dropped instead of reaching the next test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    void await(BooleanSupplier done) {
        // Up to 300 rounds, each advancing looper time by 20 ms and sleeping 10 ms so background
        // requests can finish. That is about 3 s of real time and 6 s of looper time before the
        // assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
        assertTrue(done.getAsBoolean());
        // Extra looper time lets the UI work that follows the answer run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Fragment last() {
        return pushed.get(pushed.size() - 1);
    }

    /**
     * A home screen for company 7 and user mario/segreta, with overrides given as key-value pairs.
     * A Boolean value is stored as a boolean, a String as a string, and anything else as a
     * String[] turned into a string list; for example homeButtons with {qrcode, contents} stores a
     * list of two items.
     */
    JitHomeGridFragment home(Object... args) {
        JitHomeGridFragment f = JitHomeGridFragment.newInstance(0);
        Bundle b = f.getArguments();
        b.putString("companyId", "7");
        b.putString("webticUser", "mario");
        b.putString("webticPassword", "segreta");
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] instanceof Boolean) b.putBoolean((String) args[i], (Boolean) args[i + 1]);
            else if (args[i + 1] instanceof String) b.putString((String) args[i], (String) args[i + 1]);
            else b.putStringArrayList((String) args[i], new ArrayList<>(Arrays.asList((String[]) args[i + 1])));
        }
        show(f);
        // Ready once the grid shows four tiles, or once the fragment has left the stack, which is
        // what a refused sign-in does.
        await(() -> !f.isAdded() || ((RecyclerView) f.getView().findViewById(R.id.home_recyclerview)).getChildCount() == 4);
        return f;
    }

    /**
     * Tile titles in grid order, each followed by - when the tile is drawn with alpha below 1; for
     * example QR CODE- NFC- means both of those tiles are dimmed.
     */
    String tiles(JitHomeGridFragment f) {
        RecyclerView grid = f.getView().findViewById(R.id.home_recyclerview);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++)
            s.append(((TextView) grid.getChildAt(i).findViewById(R.id.homegrid_title)).getText()).append(grid.getChildAt(i).getAlpha() < 1 ? "- " : " ");
        return s.toString().trim();
    }

    void tap(JitHomeGridFragment f, String title) {
        tap((RecyclerView) f.getView().findViewById(R.id.home_recyclerview), title);
    }

    /**
     * Clicks every tile that has this title, then runs whatever the click posted.
     */
    void tap(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((TextView) grid.getChildAt(i).findViewById(R.id.homegrid_title)).getText().equals(title)) grid.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins all TextView texts under a view, depth first, each one ending with |.
     */
    String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Reads a content list as title:item,item,...,columns; FOUND, for example, is one title, two
     * items and one column.
     */
    String list(Fragment f) {
        GridView grid = f.getView().findViewById(R.id.contents_grid);
        String s = ((TextView) f.getView().findViewById(R.id.contents_title)).getText() + ":";
        for (int i = 0; i < grid.getAdapter().getCount(); i++) s += grid.getAdapter().getItem(i) + ",";
        return s + grid.getNumColumns();
    }

    /**
     * The first dialog fragment whose dialog is showing, or null when no dialog is showing.
     */
    Dialog dialog() {
        for (Fragment f : act.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()) return (Dialog) ((DialogFragment) f).getDialog();
        return null;
    }

    /**
     * Reads the dialog's texts before clicking the button with this id, then lets one second of
     * looper time pass.
     */
    String answer(int action) {
        Dialog d = dialog();
        String s = texts(d.getWindow().getDecorView());
        d.findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return s;
    }

    /**
     * Signs in and waits until the SDK holds a JWT; the limit of 99 is more than any test here
     * scans.
     */
    void login() {
        sdk.SigninWebtic("mario", "segreta", 7, null, null, null, null, null, true, new ApiListener() {
            public void OnSuccess(ApiResponse r) { }
            public void OnFailure(ApiResponse r) { }
        });
        await(() -> sdk.getUserJwt() != null);
        sdk.setBarcodeLimit(99);
    }

    <T extends Fragment> T show(T f) {
        // Pushes through whatever navigation the SDK holds at this moment, then idles so the
        // fragment's view exists.
        sdk.getFragmentNavigation().push(f);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /**
     * Hands a barcode straight to the capture fragment's listener, with no camera involved.
     */
    void scanned(JitBarcodeFragment b, String value, int format) {
        Barcode c = new Barcode();
        c.rawValue = value;
        c.format = format;
        ((BarcodeCaptureFragment) b.getChildFragmentManager().findFragmentById(R.id.scanner)).getListener().onBarcodeScanned(c);
    }

    /**
     * Waits until the loading view hides, a dialog appears or the scanner is removed. It then
     * requires the barcode usage count to have grown by exactly lookups, for example 2 when an
     * expired token is refreshed and the request is made again.
     */
    void scan(JitBarcodeFragment b, String value, int format, int lookups) {
        int n = sdk.checkBarcodeUsage();
        View loading = b.getView().findViewById(R.id.barcode_loading);
        scanned(b, value, format);
        await(() -> loading.getVisibility() == GONE || dialog() != null || !b.isAdded());
        assertEquals(n + lookups, (int) sdk.checkBarcodeUsage());
    }

    /**
     * The title, items and column count shown for the content found through the known code.
     */
    static final String FOUND = "Trailer della settimana:trailer.final,locandina,1";

    @Test
    public void signInShowsTilesAndPage_failedLeaves() {
        // One round for each sign-in kind; appending x to the credential gives the refused case.
        for (String[] c : new String[][]{{"webticPassword", "segreta"}, {"webticFacebook", "fb-mario"}, {"webticGoogle", "g-mario"}}) {
            sdk.setIsLogged(false);
            JitHomeGridFragment f = home(c[0], c[1]);
            // Without the NFC feature the NFC tile is dimmed.
            assertEquals("QR CODE CODICE A BARRE CONTENUTI NFC-", tiles(f));
            assertTrue(sdk.getIsLogged());
            assertEquals(VISIBLE, f.getView().findViewById(R.id.home_logout).getVisibility());
            assertTrue(shadowOf((WebView) f.getView().findViewById(R.id.home_webview)).getLastLoadedUrl().endsWith("companyid=7"));
            // A wrong credential makes the new home leave the stack while the first home stays.
            assertFalse(home(c[0], c[1] + "x").isAdded());
            assertTrue(f.isAdded());
            // The refused home went back to f, which signs in again: that answer must land here.
            await(() -> f.getView().findViewById(R.id.home_loading).getVisibility() == GONE);
        }
    }

    @Test
    public void tileTapsOpenScreens() {
        // All four buttons are listed, and each title is tapped in turn on this same grid.
        RecyclerView g = home("homeButtons", new String[]{"qrcode", "barcode", "nfc", "contents"}).getView().findViewById(R.id.home_recyclerview);
        for (String t : new String[]{"QR CODE", "CODICE A BARRE", "NFC", "CONTENUTI"}) tap(g, t);
        // With this manufacturer value the QR and barcode tiles open the zxing scanner, shown in
        // the expected list as instance 0 for QR and 1 for barcode.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        tap(g, "QR CODE");
        tap(g, "CODICE A BARRE");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
        // With YorCodeDirectAppContents the contents tile opens JitMyContentsAppFragment instead
        // of the grid.
        tap(home("YorCodeDirectAppContents", true), "CONTENUTI");
        String s = "";
        // Class name plus the instance argument; the argument part is empty for fragments without
        // arguments.
        for (Fragment p : pushed)
            s += p.getClass().getSimpleName() + (p.getArguments() == null ? "" : p.getArguments().getInt("instance")) + " ";
        assertEquals("JitHomeGridFragment0 JitBarcodeFragment0 JitBarcodeFragment1 JitNfcFragment JitMyContentsGridFragment JitBarcodeZxingFragment0 JitBarcodeZxingFragment1 JitHomeGridFragment0 JitMyContentsAppFragment0 ", s);
    }

    @Test
    public void tileEnabling_disabledTap_offline() {
        // Listed buttons come first, in the given order. Unlisted ones follow dimmed, and with
        // four places filled NFC does not appear.
        assertEquals("QR CODE QR CODE 2 CONTENUTI CODICE A BARRE-", tiles(home("homeButtons", new String[]{"qrcode", "qrcode2", "contents"})));
        JitHomeGridFragment f = home("homeButtons", new String[]{"barcode", "contents"});
        assertEquals("CODICE A BARRE CONTENUTI QR CODE- NFC-", tiles(f));
        tap(f, "QR CODE");
        // Tapping a dimmed tile pushes nothing, so f is still the last screen.
        assertSame(f, last());
        shadowOf(act.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        assertEquals("QR CODE CODICE A BARRE NFC CONTENUTI", tiles(home()));
        // Offline, only CONTENUTI stays enabled, logout and info2 are hidden, and the assente
        // notice is shown.
        shadowOf((ConnectivityManager) act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        f = home();
        assertEquals("CONTENUTI QR CODE- CODICE A BARRE- NFC-", tiles(f));
        assertEquals(GONE, f.getView().findViewById(R.id.home_logout).getVisibility());
        assertEquals(GONE, f.getView().findViewById(R.id.home_info2).getVisibility());
        assertEquals(VISIBLE, f.getView().findViewById(R.id.home_assente).getVisibility());
    }

    @Test
    public void pushTokenUploadedOnce_notificationOpensContent() {
        // The pending token is sent once and then cleared, and userNotification 21 makes the home
        // screen open that notification's content.
        sdk.setFirebaseToken("token-1");
        home("userNotification", "21");
        await(() -> last() instanceof JitContentFragment);
        assertNull(sdk.getFirebaseToken());
        assertEquals("Novità in sala:intervista,1", list(last()));
    }

    @Test
    public void logoutOk() {
        boolean[] out = {false};
        // The listener must receive true after a confirmed logout.
        sdk.SetLogoutListener(b -> out[0] = b);
        JitHomeGridFragment f = home();
        f.getView().findViewById(R.id.home_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the stored JWT and the logged state and removes the home screen.
        assertTrue(answer(Dialog.ACTION_POSITIVE).contains("Vuoi davvero uscire?"));
        assertFalse(act.getSharedPreferences("Arcadia", 0).contains("JitSDK.userToken"));
        assertFalse(sdk.getIsLogged());
        assertNull(sdk.getUserJwt());
        assertTrue(out[0]);
        assertFalse(f.isAdded());
    }

    @Test
    public void helpOverlay() {
        View v = home().getView();
        assertEquals(VISIBLE, v.findViewById(R.id.home_startview).getVisibility());
        // Continue hides the overlay and saves isFirst as false, so a later home with helpAllTimes
        // false starts without it; info2 opens it again.
        v.findViewById(R.id.home_continue).performClick();
        assertEquals(GONE, v.findViewById(R.id.home_startview).getVisibility());
        assertFalse(act.getSharedPreferences("Arcadia", 0).getBoolean("JitSDK.isFirst", true));
        v.findViewById(R.id.home_info2).performClick();
        assertEquals(VISIBLE, v.findViewById(R.id.home_startview).getVisibility());
        assertEquals(GONE, home("helpAllTimes", false).getView().findViewById(R.id.home_startview).getVisibility());
    }

    @Test
    public void scanFoundOpensContent_keptInMyContents() {
        login();
        // Without navigation a found content is not opened, and the scanner stays.
        FragNavController nav = sdk.getFragmentNavigation();
        sdk.setFragmentNavigation(null);
        JitBarcodeFragment alone = JitBarcodeFragment.newInstance(0);
        // The saved controller still pushes the scanner, while the SDK itself has no navigation to
        // open content with.
        nav.push(alone);
        shadowOf(Looper.getMainLooper()).idle();
        scanned(alone, "0A1B2C3D4E5F6071", Barcode.QR_CODE);
        // Completion shows only in the SDK's log of the request URL, because no screen is pushed.
        await(() -> ShadowLog.getLogsForTag("JitSDK").stream().anyMatch(l -> l.msg.endsWith("barcodescanner/0A1B2C3D4E5F6071")));
        assertTrue(alone.isAdded());
        sdk.setFragmentNavigation(nav);
        JitBarcodeFragment b = show(JitBarcodeFragment.newInstance(0));
        // The pipe-separated form with a colon-separated code is counted once, opens the content
        // and removes the scanner.
        scan(b, "AB12|XY|0A:1B:2C:3D:4E:5F:60:71", Barcode.QR_CODE, 1);
        assertTrue(last() instanceof JitContentFragment);
        assertFalse(b.isAdded());
        assertEquals(FOUND, list(last()));
        // Offline, both content lists still show the content kept from the scan: one column in the
        // app list and two in the grid.
        shadowOf((ConnectivityManager) act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("I miei contenuti:trailer.final,locandina,1", list(show(JitMyContentsAppFragment.newInstance(null))));
        assertEquals("I miei contenuti:trailer.final,locandina,2", list(show(JitMyContentsGridFragment.newInstance(0))));
    }

    @Test
    public void nfcTagLookedUp() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        // Without NFC hardware the fragment's whole view is a TextView showing this message.
        assertEquals("NFC non disponibile su questo dispositivo", ((TextView) show(JitNfcFragment.newInstance(0)).getView()).getText().toString());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(act.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        login();
        show(JitNfcFragment.newInstance(0));
        // A mock tag with a fixed id, dispatched as if the adapter had discovered it.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", from(byte[].class, new byte[]{10, 27, 44, 61, 78, 95, 96, 113}), from(int[].class, new int[0]), from(Bundle[].class, new Bundle[0]), from(long.class, 0L));
        shadowOf(NfcAdapter.getDefaultAdapter(act)).dispatchTagDiscovered(tag);
        await(() -> last() instanceof JitContentFragment);
        assertEquals(FOUND, list(last()));
    }

    @Test
    public void scannerFormatFilter_pattern_ignoredValues() {
        login();
        // Instance 1 is the barcode scanner, which has its own prompt.
        JitBarcodeFragment b = show(JitBarcodeFragment.newInstance(1));
        TextView t = b.getView().findViewById(R.id.barcode_text);
        assertEquals("Inquadra il codice a barre", t.getText().toString());
        // An EAN-13 code and a bare QR value are passed over without being counted, while the
        // semicolon form as Code 39 is counted and refused.
        scan(b, "0A1B2C3D4E5F6071", Barcode.EAN_13, 0);
        scan(b, "0A1B2C3D4E5F6071", Barcode.QR_CODE, 0);
        scan(b, "AB12;XY;0A1B2C3D4E5F6071", Barcode.CODE_39, 1);
        assertTrue(answer(Dialog.ACTION_NEGATIVE).contains("Codice non riconosciuto"));
        // A value that was already refused is ignored when it is scanned again, both for the Code
        // 39 form and for ZZZ1.
        scan(b, "AB12;XY;0A1B2C3D4E5F6071", Barcode.CODE_39, 0);
        scan(b, "ZZZ1", Barcode.QR_CODE, 1);
        answer(Dialog.ACTION_NEGATIVE);
        scan(b, "ZZZ1", Barcode.QR_CODE, 0);
        assertEquals("Inquadra il codice a barre", t.getText().toString());
        // The pipe form as Code 128 is counted and found.
        scan(b, "AB12|XY|0A:1B:2C:3D:4E:5F:60:71", Barcode.CODE_128, 1);
        assertEquals(FOUND, list(last()));
    }

    @Test
    public void scannerErrors3And5_usageLimit() {
        login();
        // Three failing lookups reach the limit of 3. After that a scan is not counted, and the
        // next one shows the maximum-scans message and closes the scanner.
        sdk.setBarcodeLimit(3);
        JitBarcodeFragment b = show(JitBarcodeFragment.newInstance(0));
        for (String code : new String[]{"1122334455667788", "1122334455667788", "8877665544332211"}) {
            scan(b, code, Barcode.QR_CODE, 1);
            assertTrue(answer(Dialog.ACTION_NEGATIVE).startsWith("Errore|"));
        }
        scan(b, "8877665544332211", Barcode.QR_CODE, 0);
        scan(b, "0A1B2C3D4E5F6071", Barcode.QR_CODE, 0);
        assertTrue(answer(Dialog.ACTION_NEGATIVE).contains("Hai raggiunto il numero massimo di scansioni"));
        assertEquals(3, (int) sdk.checkBarcodeUsage());
        assertFalse(b.isAdded());
    }

    @Test
    public void expiredJwtRefreshedAndRetried_foreignRefused() throws Exception {
        // A copy of the data file with 3600 replaced by 2, so JWTs expire after 2 s.
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, Files.readString(Path.of("stubs/yorcode/data.json")).replace("3600", "2"));
        YorCodeServer quick = YorCodeServer.start(0, data.toString());
        sdk.setApiUrl(quick.url());
        login();
        Thread.sleep(2100);
        JitBarcodeFragment b = show(JitBarcodeFragment.newInstance(0));
        // The expired token costs two counted requests before the content opens.
        scan(b, "0A1B2C3D4E5F6071", Barcode.QR_CODE, 2);
        await(() -> last() instanceof JitContentFragment);
        quick.stop();
        sdk.setApiUrl(server.url());
        // A JWT the shared server never issued gives one counted request, then an error dialog,
        // and the scanner closes.
        sdk.setUserJwt("a.b.c");
        b = show(JitBarcodeFragment.newInstance(0));
        scan(b, "0A1B2C3D4E5F6071", Barcode.QR_CODE, 1);
        // scan can return when the loading view hides, before the dialog is shown.
        await(() -> dialog() != null);
        assertTrue(answer(Dialog.ACTION_NEGATIVE).startsWith("Errore|"));
        assertFalse(b.isAdded());
    }

    @Test
    public void flashToggle_zxingScannerFlow() {
        login();
        JitBarcodeFragment b = show(JitBarcodeFragment.newInstance(0));
        BarcodeCaptureFragment s = (BarcodeCaptureFragment) b.getChildFragmentManager().findFragmentById(R.id.scanner);
        View flash = b.getView().findViewById(R.id.barcode_flash);
        flash.performClick();
        // The flash button switches the camera source between torch and off.
        assertEquals("torch", s.mCameraSource.getFlashMode());
        flash.performClick();
        assertEquals("off", s.mCameraSource.getFlashMode());
        JitBarcodeZxingFragment z = show(JitBarcodeZxingFragment.newInstance(0));
        // The zxing view is the root's second child, and its callback is called directly with a QR
        // result.
        DecoratedBarcodeView d = (DecoratedBarcodeView) ((ViewGroup) z.getView()).getChildAt(1);
        z.getView().findViewById(R.id.barcode_flash).performClick();
        assertTrue((Boolean) ReflectionHelpers.getField(d.getBarcodeView(), "torchOn"));
        BarcodeCallback c = ReflectionHelpers.getField(d.getBarcodeView(), "callback");
        c.barcodeResult(new BarcodeResult(new Result("AB12|XY|0A:1B:2C:3D:4E:5F:60:71", null, null, BarcodeFormat.QR_CODE), null));
        await(() -> last() instanceof JitContentFragment);
        assertEquals(FOUND, list(last()));
    }
}
