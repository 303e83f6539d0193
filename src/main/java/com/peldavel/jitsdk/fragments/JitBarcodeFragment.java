/*
 * Shows a camera scanning screen that reads QR, Code 128 and Code 39 codes, turns each new raw
 * value into a lookup code and asks the SDK for matching app content. Scans arrive at the listener
 * set in onCreateView, which moves to the UI thread, skips values already in ignores and hands the
 * rest to findContent. findContent applies the SDK's barcode usage limit, runs GetAppContent off
 * the UI thread and, back on the UI thread, either replaces the scanner with a JitContentFragment,
 * shows an error dialog, retries after a token refresh, or resumes scanning. All of these
 * callbacks share the fields ignores, type, scanner and the prompt and loading views. Most paths
 * that give up on a value resume the scanner, reset the prompt text and hide the loading
 * indicator.
 */
package com.peldavel.jitsdk.fragments;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.vision.barcode.Barcode;
import com.peldavel.jitsdk.ApiListener;
import com.peldavel.jitsdk.ApiListenerDic;
import com.peldavel.jitsdk.JitSDK;
import com.peldavel.jitsdk.R;
import com.peldavel.jitsdk.helper.ApiResponse;
import com.peldavel.jitsdk.helper.ApiResponseDic;
import com.peldavel.jitsdk.helper.Constants;
import com.peldavel.jitsdk.helper.FragNavController;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.wang.avi.AVLoadingIndicatorView;

import devliving.online.mvbarcodereader.BarcodeCaptureFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment hosting a child BarcodeCaptureFragment. It keeps its inflated view and its ignore list
 * for the life of the instance, so a view that is rebuilt reuses both.
 */
public class JitBarcodeFragment extends Fragment {

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = JitBarcodeFragment.class.getSimpleName();

    /**
     * Inflated once and reused. onCreateView inflates only while this is null, and onDestroyView
     * does not clear it.
     */
    private View rootView;

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The int stored under "instance" becomes the type field in onCreateView. For example,
     * newInstance(0) shows the QR prompt and newInstance(1) shows the barcode prompt.
     */
    public static JitBarcodeFragment newInstance(int instance) {

        // Create new fragment
        JitBarcodeFragment fragment = new JitBarcodeFragment();

        // Set arguments
        Bundle bundle = new Bundle();
        bundle.putInt("instance", instance);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Navigation controller taken from the SDK singleton. Every pop, popForce and push call checks
     * it for null first, so without it the screen cannot navigate away on its own.
     */
    private FragNavController mFragmentNavigation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up once per fragment creation. If the SDK has no controller, the field stays null
        // and all navigation in this class is skipped.
        if (JitSDK.getInstance(getActivity()).getFragmentNavigation() != null) {
            mFragmentNavigation = JitSDK.getInstance(getActivity()).getFragmentNavigation();
        }
    }

    /**
     * Child scanner fragment, found by id in onCreateView. It may stay null, and then no scan
     * listener is attached and toggleFlash does nothing.
     */
    private BarcodeCaptureFragment scanner;
    /**
     * Torch state as tracked by this fragment. It only changes when the camera accepts the new
     * flash mode.
     */
    boolean mFlashOn = false;
    /**
     * The same view as appFlash (both use R.id.barcode_flash). Its icon shows flash_off while the
     * torch is on.
     */
    ImageButton flashToggle;
    /**
     * Prompt text. It switches between the frame prompt for type and the scanning message while a
     * lookup runs.
     */
    TextView scannerText;
    /**
     * Loading indicator. It is shown when a lookup starts and hidden whenever scanning resumes.
     */
    AVLoadingIndicatorView loading;
    /**
     * Raw values that should not trigger another lookup. It is only added to, never cleared, so
     * it lasts as long as this fragment instance.
     */
    private ArrayList<String> ignores = new ArrayList<>();
    /**
     * Set from the "instance" argument. 0 selects the QR prompt and any other value the barcode
     * prompt. It changes only the text; the accepted formats stay the same.
     */
    private int type = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Hides this fragment's menu items and asks the activity to rebuild its options menu
        // without them.
        setHasOptionsMenu(false);
        getActivity().invalidateOptionsMenu();

        // Locks the activity to portrait while this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Without the argument, type keeps its default of 0, which selects the QR prompt.
        if (getArguments() != null && getArguments().containsKey("instance")) {
            type = getArguments().getInt("instance");
        }

        // On a second onCreateView the earlier view is returned as is, and the views below are
        // looked up again from it.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_barcode, container, false);

        // Kept as a field so that toggleFlash can swap its icon.
        flashToggle = rootView.findViewById(R.id.barcode_flash);
        scannerText = rootView.findViewById(R.id.barcode_text);
        loading = rootView.findViewById(R.id.barcode_loading);

        // Both the logo and the back button call logoAction, which pops the current screen.
        ImageView appLogo = rootView.findViewById(R.id.barcode_logo);
        appLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoAction();
            }
        });

        ImageButton appBack = rootView.findViewById(R.id.barcode_back);
        appBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoAction();
            }
        });

        // Routes taps to toggleFlash, which drives the torch through the scanner's camera source.
        ImageButton appFlash = rootView.findViewById(R.id.barcode_flash);
        appFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFlash();
            }
        });

        // The scanner comes from the child fragment manager by id. The transaction holds no
        // operations, and committing it with state loss allowed means it cannot fail after state
        // has been saved.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        scanner = (BarcodeCaptureFragment) fm.findFragmentById(R.id.scanner);
        fragmentTransaction.commitAllowingStateLoss();

        // Everything that follows, including the scan listener, is only set up when the child
        // scanner was found.
        if (scanner != null) {

            // The scanner's own flash button is hidden, so this fragment's button is the only
            // flash control and mFlashOn stays in step with the camera.
            if (scanner.flashToggle != null)
                scanner.flashToggle.setVisibility(View.GONE);

            if (type == 0)
                scannerText.setText(getText(R.string.FrameQrcode));
            else
                scannerText.setText(getText(R.string.FrameBarcode));

            // The indicator starts hidden. It only appears once a scanned value is sent for
            // lookup.
            loading.setVisibility(View.GONE);

            // The listener reacts to single scans, multi-scans and failures. Only a single scan
            // can start a lookup; the other two callbacks only resume scanning and reset the
            // screen.
            scanner.setListener(new BarcodeCaptureFragment.BarcodeScanningListener() {
                @Override
                public void onBarcodeScanned(final Barcode barcode) {

                    // Logged only in debug builds, and only when there is a raw value to print.
                    if (Constants.DEBUG && barcode != null && barcode.rawValue != null) {

                        Log.d("SCANNER", barcode.rawValue + " - Format: " + barcode.format);
                    }

                    // Scans with no raw value, or arriving after the fragment has left its
                    // activity, are dropped silently.
                    if (barcode != null && barcode.rawValue != null && getActivity() != null) {

                        // Work moves to the UI thread because it touches the views and the ignores
                        // list, which every other callback also uses from the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A lookup starts only for a value not in ignores whose format is
                                // QR, Code 128 or Code 39. Any other format, or a repeated ignored
                                // value, falls to the else branch.
                                if (!ignores.contains(barcode.rawValue) && (barcode.format == Barcode.QR_CODE || barcode.format == Barcode.CODE_128 || barcode.format == Barcode.CODE_39)) {

                                    // The prompt and indicator show that a lookup is running until
                                    // a result or an error resets them.
                                    scannerText.setText(getText(R.string.ScanningBarcode));
                                    loading.setVisibility(View.VISIBLE);

                                    // Matches an uppercase-alphanumeric id, an optional '|' or
                                    // ';', two uppercase letters, another optional separator, then
                                    // eight hex byte pairs, each optionally followed by a colon.
                                    // For example, ABC123|XY|0A:1B:2C:3D:4E:5F:6A:7B matches.
                                    Pattern pattern = Pattern.compile("([\\dA-Z]+)([\\||;])?([A-Z]{2})(\\||;)?(([\\dA-F]{2}:?){8})");
                                    Matcher matcher = pattern.matcher(barcode.rawValue);

                                    // matches() needs the whole raw value to fit the pattern.
                                    // Extra text before or after it sends the value to the plain
                                    // lookup below.
                                    if (matcher.matches()) {

                                        // Split pipe-separated fields; the third one holds the code.
                                        String[] fields = barcode.rawValue.split("\\|");

                                        // Only '|' is used to split. The example above gives three
                                        // fields, while ABC123;XY;0A:1B:2C:3D:4E:5F:6A:7B also
                                        // matches the pattern but splits into one field and goes
                                        // to the else branch.
                                        if (fields.length == 3) {

                                            Log.d(TAG, "REGEX MATCH - " + fields[0] + " - " + fields[1] + " - " + fields[2]);

                                            // The colons are removed before encoding. In the
                                            // example, fields[2] becomes 0A1B2C3D4E5F6A7B and is
                                            // looked up, while the full raw value is kept for
                                            // ignores.
                                            findContent(URLEncoder.encode(fields[2].replace(":", "")), barcode.rawValue);
                                        }
                                        else {

                                            // A matching value that does not split into exactly
                                            // three '|' fields is looked up whole. In the ';'
                                            // example, the semicolons become %3B when encoded.
                                            findContent(URLEncoder.encode(barcode.rawValue), barcode.rawValue);
                                        }
                                    }
                                    else {

                                        // Values that do not fit the pattern are looked up as
                                        // their URL-encoded raw text. For example, a space becomes
                                        // '+'.
                                        findContent(URLEncoder.encode(barcode.rawValue), barcode.rawValue);
                                    }
                                }
                                else {

                                    // A value that is already ignored is not added twice.
                                    // Unsupported formats are added here, so they are skipped at
                                    // once next time.
                                    if (!ignores.contains(barcode.rawValue))
                                        ignores.add(barcode.rawValue);

                                    // Restarts the scanner, then puts back the prompt chosen by
                                    // type and hides the indicator.
                                    scanner.onResume();
                                    if (type == 0)
                                        scannerText.setText(getText(R.string.FrameQrcode));
                                    else
                                        scannerText.setText(getText(R.string.FrameBarcode));
                                    loading.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

                // Multiple barcodes at once start no lookup. The scanner is resumed and the screen
                // returns to its idle state.
                @Override
                public void onBarcodesScanned(List<Barcode> list) {
                    scanner.onResume();
                    if (type == 0)
                        scannerText.setText(getText(R.string.FrameQrcode));
                    else
                        scannerText.setText(getText(R.string.FrameBarcode));
                    loading.setVisibility(View.GONE);
                }

                // A scanning failure is not shown to the user; the screen returns to its idle
                // state with the scanner resumed.
                @Override
                public void onBarcodeScanningFailed(String s) {
                    scanner.onResume();
                    if (type == 0)
                        scannerText.setText(getText(R.string.FrameQrcode));
                    else
                        scannerText.setText(getText(R.string.FrameBarcode));
                    loading.setVisibility(View.GONE);
                }
            });
        }

        // Records a visit to the scanner screen each time the view is created.
        JitSDK.getInstance(getActivity()).trackAnalytics("barcodescanner");

        return rootView;
    }

    /**
     * Contract for a host that can push a fragment.
     */
    public interface FragmentNavigation {
        public void pushFragment(Fragment fragment);
    }

    /**
     * Pops the current screen through the navigation controller. Any exception from the pop is
     * swallowed, so a failed pop leaves this screen showing.
     */
    public void logoAction() {

        try {

            if (mFragmentNavigation != null)
                mFragmentNavigation.pop();
        }
        catch (Exception ex){
            // Ignore
        }
    }

    /**
     * Works only when the scanner, its camera source and a current flash mode are all present.
     * Otherwise the tap does nothing.
     */
    public void toggleFlash() {

        if (scanner != null && scanner.mCameraSource != null && scanner.mCameraSource.getFlashMode() != null) {

            // Asks for torch when the fragment believes the flash is off, and for off otherwise.
            if (scanner.mCameraSource.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH)) {

                // The state and icon change only when setFlashMode reports success, so a refused
                // request keeps the old state. For example, from off, a successful call sets
                // mFlashOn to true and shows flash_off.
                mFlashOn = !mFlashOn;
                flashToggle.setImageResource(mFlashOn ? R.drawable.flash_off : R.drawable.flash_on);
            }
        }
    }

    /**
     * Looks up a URL-encoded code; a rejected lookup adds the scanned value to ignores. The usage
     * limit is checked first, the request runs off the UI thread, and every outcome is handled
     * back on the UI thread.
     */
    private void findContent(final String code, final String value) {

        // With no activity, nothing happens: no usage is counted and no request is sent.
        if (getActivity() != null) {

            // A limit of 0 or less turns off the usage check, so the lookup is sent without
            // counting usage.
            Integer limit = JitSDK.getInstance(getActivity()).getBarcodeLimit();

            if (limit > 0) {

                Integer usage = JitSDK.getInstance(getActivity()).checkBarcodeUsage();

                if (Constants.DEBUG)
                    Log.d(TAG, "Barcode limit: " + limit + " - Usage: " + usage);

                // Worked case: with limit 5, a usage of 5 shows the limit dialog and returns,
                // while a usage of 4 records one more use and goes on to the lookup.
                if (usage >= limit) {

                    if (getActivity() != null) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The dialog sets only a negative action, labelled Ok. Pressing it
                                // force-pops the scanner, and any exception from the pop is
                                // ignored.
                                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                                    @Override
                                    public void onPositiveActionClicked(DialogFragment fragment) {

                                        super.onPositiveActionClicked(fragment);
                                    }

                                    @Override
                                    public void onNegativeActionClicked(DialogFragment fragment) {

                                        super.onNegativeActionClicked(fragment);

                                        try {

                                            if (mFragmentNavigation != null)
                                                mFragmentNavigation.popForce();
                                        }
                                        catch (Exception ex) {

                                            // Ignore error
                                        }
                                    }
                                };

                                builder.message(getString(R.string.ErrorBarcodeLimit)).title(getString(R.string.Error)).negativeAction(getString(R.string.Ok));
                                DialogFragment fragment = DialogFragment.newInstance(builder);
                                // The value is not added to ignores and the scanner is not
                                // resumed. Leaving the screen is the only way on.
                                fragment.show(getFragmentManager(), null);
                            }
                        });
                    }

                    // Returns before the request, so a refused scan never reaches GetAppContent.
                    return;
                }
                else {

                    // Usage is recorded before the request is sent, so it counts even if the
                    // lookup later fails.
                    JitSDK.getInstance(getActivity()).setBarcodeUsage();
                }
            }

            // The lookup runs on AsyncTask's shared background executor. Each callback below goes
            // back to the UI thread before touching views or ignores.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // Sends the encoded code together with the current user JWT, read when the
                    // task runs.
                    JitSDK.getInstance(getActivity()).GetAppContent(code, JitSDK.getInstance(getActivity()).getUserJwt(), new ApiListenerDic() {

                        @Override
                        public void OnSuccess(final ApiResponseDic result) {

                            // Callbacks that arrive after the fragment has lost its activity are
                            // dropped.
                            if (getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (Constants.DEBUG)
                                            Log.d(TAG, "GetAppContent SUCCESS");

                                        // The tracked path uses the encoded code, not the raw
                                        // scanned value.
                                        JitSDK.getInstance(getActivity()).trackAnalytics("barcodescanner/" + code);

                                        // A hit requires a non-null "Result" entry in the response
                                        // map. Anything else adds the scanned value to ignores and resumes
                                        // scanning.
                                        if (result.Result != null && result.Result.get("Result") != null) {

                                            // The scanner screen is popped before the content
                                            // fragment is pushed. A failing pop is ignored and the
                                            // push still runs.
                                            try {

                                                if (mFragmentNavigation != null)
                                                    mFragmentNavigation.popForce();
                                            }
                                            catch (Exception ex) {

                                                // Ignore error
                                            }

                                            if (mFragmentNavigation != null)
                                                mFragmentNavigation.push(JitContentFragment.newInstance(result.Result, false, null, false, null));
                                        }
                                        else {

                                            // A response without a "Result" entry ignores this raw
                                            // value from now on, then resumes scanning.
                                            ignores.add(value);
                                            scanner.onResume();
                                            if (type == 0)
                                                scannerText.setText(getText(R.string.FrameQrcode));
                                            else
                                                scannerText.setText(getText(R.string.FrameBarcode));
                                            loading.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnFailure(final ApiResponseDic error) {

                            if (getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (Constants.DEBUG)
                                            Log.d(TAG, "GetAppContent FAILURE - ErrorCode: " + error.ErrorCode.intValue());

                                        // On 401 a token refresh is tried, but only for a
                                        // logged-in user with a JWT. Otherwise the scanned value is ignored
                                        // and scanning resumes.
                                        if (error.ErrorCode == 401) {

                                            // A refresh is tried only when a JWT is stored and the
                                            // SDK reports a logged-in user. Otherwise the else
                                            // branch gives up on the value.
                                            if (JitSDK.getInstance(getActivity()).getUserJwt() != null && JitSDK.getInstance(getActivity()).getIsLogged()) {
                                                JitSDK.getInstance(getActivity()).RefreshToken(JitSDK.getInstance(getActivity()).getUserJwt(), true, new ApiListener() {

                                                    @Override
                                                    public void OnSuccess(final ApiResponse result) {

                                                        if (getActivity() != null) {

                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    // After a refresh, the lookup starts again with the
                                                                    // same code and value. It passes the limit check
                                                                    // again, so with a limit set it counts as another
                                                                    // use.
                                                                    findContent(code, value);
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void OnFailure(final ApiResponse error) {

                                                        if (getActivity() != null) {

                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    // The server's message is used when it has non-blank
                                                                    // text; otherwise the generic session error is
                                                                    // shown.
                                                                    String msg = getString(R.string.ErrorSession);

                                                                    if (error.Message != null && !error.Message.trim().equals(""))
                                                                        msg = error.Message;

                                                                    // Pressing Ok force-pops the scanner. The value is
                                                                    // not added to ignores and scanning does not resume
                                                                    // on this screen.
                                                                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                                                                        @Override
                                                                        public void onPositiveActionClicked(DialogFragment fragment) {

                                                                            super.onPositiveActionClicked(fragment);
                                                                        }

                                                                        @Override
                                                                        public void onNegativeActionClicked(DialogFragment fragment) {

                                                                            super.onNegativeActionClicked(fragment);

                                                                            try {

                                                                                if (mFragmentNavigation != null)
                                                                                    mFragmentNavigation.popForce();
                                                                            }
                                                                            catch (Exception ex) {

                                                                                // Ignore error
                                                                            }
                                                                        }
                                                                    };

                                                                    builder.message(msg).title(getString(R.string.Error)).negativeAction(getString(R.string.Ok));
                                                                    DialogFragment fragment = DialogFragment.newInstance(builder);
                                                                    fragment.show(getFragmentManager(), null);
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                            else {

                                                // Without a usable session, a 401 is handled like a
                                                // plain miss: the value is ignored and scanning
                                                // resumes.
                                                ignores.add(value);

                                                if (Constants.DEBUG)
                                                    Log.d(TAG, "GetAppContent FAIL");

                                                scanner.onResume();
                                                if (type == 0)
                                                    scannerText.setText(getText(R.string.FrameQrcode));
                                                else
                                                    scannerText.setText(getText(R.string.FrameBarcode));
                                                loading.setVisibility(View.GONE);
                                            }
                                        }
                                        else if (error.ErrorCode == 3) {

                                            String msg = getString(R.string.ErrorTAGWorking);

                                            if (error.Message != null && !error.Message.trim().equals(""))
                                                msg = error.Message;

                                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                                                @Override
                                                public void onPositiveActionClicked(DialogFragment fragment) {

                                                    super.onPositiveActionClicked(fragment);
                                                }

                                                @Override
                                                public void onNegativeActionClicked(DialogFragment fragment) {

                                                    // Ok resumes scanning without adding the value to
                                                    // ignores, so the same code can be tried again on
                                                    // the next scan.
                                                    super.onNegativeActionClicked(fragment);

                                                    if (Constants.DEBUG)
                                                        Log.d(TAG, "GetAppContent FAIL");

                                                    scanner.onResume();
                                                    if (type == 0)
                                                        scannerText.setText(getText(R.string.FrameQrcode));
                                                    else
                                                        scannerText.setText(getText(R.string.FrameBarcode));
                                                    loading.setVisibility(View.GONE);
                                                }
                                            };

                                            builder.message(msg).title(getString(R.string.Error)).negativeAction(getString(R.string.Ok));
                                            DialogFragment fragment = DialogFragment.newInstance(builder);
                                            fragment.show(getFragmentManager(), null);
                                        }
                                        else if (error.ErrorCode == 5) {

                                            String msg = getString(R.string.ErrorTAGPrivate);

                                            if (error.Message != null && !error.Message.trim().equals(""))
                                                msg = error.Message;

                                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                                                @Override
                                                public void onPositiveActionClicked(DialogFragment fragment) {

                                                    super.onPositiveActionClicked(fragment);
                                                }

                                                @Override
                                                public void onNegativeActionClicked(DialogFragment fragment) {

                                                    // Unlike code 3, dismissing this dialog ignores the
                                                    // value, so the same code is not looked up again.
                                                    super.onNegativeActionClicked(fragment);

                                                    ignores.add(value);

                                                    if (Constants.DEBUG)
                                                        Log.d(TAG, "GetAppContent FAIL");

                                                    scanner.onResume();
                                                    if (type == 0)
                                                        scannerText.setText(getText(R.string.FrameQrcode));
                                                    else
                                                        scannerText.setText(getText(R.string.FrameBarcode));
                                                    loading.setVisibility(View.GONE);
                                                }
                                            };

                                            builder.message(msg).title(getString(R.string.Error)).negativeAction(getString(R.string.Ok));
                                            DialogFragment fragment = DialogFragment.newInstance(builder);
                                            fragment.show(getFragmentManager(), null);
                                        }
                                        else if (error.Message != null && !error.Message.trim().equals("")) {

                                            String msg = error.Message;

                                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                                                @Override
                                                public void onPositiveActionClicked(DialogFragment fragment) {

                                                    super.onPositiveActionClicked(fragment);
                                                }

                                                @Override
                                                public void onNegativeActionClicked(DialogFragment fragment) {

                                                    super.onNegativeActionClicked(fragment);

                                                    ignores.add(value);

                                                    if (Constants.DEBUG)
                                                        Log.d(TAG, "GetAppContent FAIL");

                                                    scanner.onResume();
                                                    if (type == 0)
                                                        scannerText.setText(getText(R.string.FrameQrcode));
                                                    else
                                                        scannerText.setText(getText(R.string.FrameBarcode));
                                                    loading.setVisibility(View.GONE);
                                                }
                                            };

                                            builder.message(msg).title(getString(R.string.Error)).negativeAction(getString(R.string.Ok));
                                            DialogFragment fragment = DialogFragment.newInstance(builder);
                                            fragment.show(getFragmentManager(), null);
                                        }
                                        else {

                                            // An error with no code handled above and no usable
                                            // message ignores the value silently and resumes
                                            // scanning with no dialog.
                                            ignores.add(value);

                                            if (Constants.DEBUG)
                                                Log.d(TAG, "GetAppContent FAIL");

                                            scanner.onResume();
                                            if (type == 0)
                                                scannerText.setText(getText(R.string.FrameQrcode));
                                            else
                                                scannerText.setText(getText(R.string.FrameBarcode));
                                            loading.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only delegates to the superclass. rootView and ignores are kept, so a rebuilt view reuses
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
