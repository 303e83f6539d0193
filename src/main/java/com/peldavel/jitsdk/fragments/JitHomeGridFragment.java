/*
 * Builds a home screen with a two-column grid of action tiles, a logout button, a help overlay and
 * an embedded web page. onCreateView reads login and option values from the fragment arguments and
 * rebuilds the tile list. If JitSDK's network state receiver reports a connection, refreshAction
 * signs in again first; otherwise it goes straight to refreshButtons. refreshButtons posts its
 * work to the UI thread. There it decides which tiles are enabled from the login state, the
 * connection, the homeButtons list and the NFC feature, then reorders them into listSorted, the
 * list the adapter draws. Tapping an enabled tile pushes a scanner, NFC or contents fragment
 * through the FragNavController taken from JitSDK in onCreate.
 */
package com.peldavel.jitsdk.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.peldavel.jitsdk.ApiListener;
import com.peldavel.jitsdk.ApiListenerDic;
import com.peldavel.jitsdk.JitLogoutListener;
import com.peldavel.jitsdk.JitSDK;
import com.peldavel.jitsdk.R;
import com.peldavel.jitsdk.adapter.HomeGridAdapter;
import com.peldavel.jitsdk.helper.ApiResponse;
import com.peldavel.jitsdk.helper.ApiResponseDic;
import com.peldavel.jitsdk.helper.Constants;
import com.peldavel.jitsdk.helper.FragNavController;
import com.peldavel.jitsdk.helper.NetworkLoading;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

public class JitHomeGridFragment extends Fragment {

    private static final String TAG = JitHomeGridFragment.class.getSimpleName();

    /**
     * Inflated once and then reused on later onCreateView calls, so the one-time RecyclerView
     * setup guarded by adapter == null finds the same views again.
     */
    private View rootView;
    private LinearLayout buttonsView;
    private CircularProgressIndicator webviewProgress;
    private ConstraintLayout assenteView, contentView, startView;
    /**
     * Shown with a loading message while refreshAction waits for sign-in, and hidden again once
     * sign-in succeeds.
     */
    private NetworkLoading networkLoading;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HomeGridAdapter adapter;
    /**
     * Tiles in build order. Each map uses the keys title, type, image and enabled, where enabled
     * is the string "true" or "false". refreshButtons changes the enabled value of these same maps
     * in place.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * The same ArrayList object the adapter holds. It is refilled rather than replaced, so
     * adapter.notifyDataSetChanged sees the new order.
     */
    private ArrayList<HashMap<String, String>> listSorted = new ArrayList<>();
    private Button logoutBtn;
    private ImageButton info2Btn;
    private Button continueBtn;
    private ImageButton backBtn;
    private WebView webView;
    /**
     * All read from the arguments in onCreateView. refreshAction uses them to pick a sign-in call,
     * and companyId must parse as an int there. userNotification is cleared after it has been
     * fetched once.
     */
    private String webticUser, webticPassword, webticGoogle, webticFacebook, companyId, userNotification;
    /**
     * Tile types from the homeButtons argument. When it is non-empty, it decides whether a qrcode2
     * tile replaces nfc and which tiles are enabled while online.
     */
    private ArrayList<String> buttons = new ArrayList<>();
    private Location coordinate;
    /**
     * toContenuti makes refreshButtons open the contents app screen once. directAppContents picks
     * which contents screen a tap opens. helpAllTimes, with loaded, decides whether the start
     * overlay shows.
     */
    private boolean toContenuti, directAppContents, helpAllTimes;

    /**
     * Stays null if JitSDK had no navigation controller when onCreate ran. Every push is then
     * wrapped in a try, so a tap or a pending notification does nothing instead of crashing.
     */
    private FragNavController mFragmentNavigation;

    /**
     * Stores the index under the "instance" key; the other values onCreateView reads are expected
     * in the same arguments bundle.
     */
    public static JitHomeGridFragment newInstance(int instance) {
        JitHomeGridFragment fragment = new JitHomeGridFragment();
        Bundle args = new Bundle();
        args.putInt("instance", instance);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so any state
     * has to travel in the arguments bundle.
     */
    public JitHomeGridFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is read once here. A controller set on JitSDK later is not picked up by
        // this instance.
        if(JitSDK.getInstance(getActivity()).getFragmentNavigation() != null) {
            mFragmentNavigation = JitSDK.getInstance(getActivity()).getFragmentNavigation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        getActivity().invalidateOptionsMenu();
        // Locks the activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Constants.DEBUG) Log.d(TAG, "onCreateView");

        // When the view is recreated, for example on returning from a pushed fragment, the earlier
        // inflated layout is returned again rather than a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homegrid, container, false);
        }

        // Arguments are re-read on every view creation. After a notification has been handled,
        // setArguments(null) makes this block skip, and the fields keep their previous values.
        if(getArguments() != null) {
            if (Constants.DEBUG) Log.d(TAG, "ARGUMENTS: " + getArguments().keySet());
            companyId = getArguments().getString("companyId");
            webticUser = getArguments().getString("webticUser");
            webticPassword = getArguments().getString("webticPassword");
            webticGoogle = getArguments().getString("webticGoogle");
            webticFacebook = getArguments().getString("webticFacebook");
            userNotification = getArguments().getString("userNotification");
            buttons = getArguments().getStringArrayList("homeButtons");
            coordinate = getArguments().getParcelable("coordinate");
            toContenuti = getArguments().getBoolean("fromYorcodeToContenuti", false);
            directAppContents = getArguments().getBoolean("YorCodeDirectAppContents", false);
            // Defaults to true, so the start overlay appears on the first view creation unless the
            // caller passes false.
            helpAllTimes = getArguments().getBoolean("helpAllTimes", true);
            // Removed so the flag counts only once: a later onCreateView reads the default false,
            // and the contents screen is not pushed again.
            getArguments().remove("fromYorcodeToContenuti");
        }

        startView = rootView.findViewById(R.id.home_startview);
        buttonsView = rootView.findViewById(R.id.home_buttons);
        assenteView = rootView.findViewById(R.id.home_assente);
        contentView = rootView.findViewById(R.id.home_content);
        networkLoading = rootView.findViewById(R.id.home_loading);

        backBtn = rootView.findViewById(R.id.home_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Done only on the first view creation. Adding the item decoration again on a reused
        // RecyclerView would stack the offsets.
        if(adapter == null) {
            adapter = new HomeGridAdapter(getActivity(), listSorted);
            adapter.setGridActionClickListener(new HomeGridAdapter.OnItemActionClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is read from the tapped child view. The tile is looked
                    // up through the adapter, so the index refers to listSorted, not list.
                    int position = recyclerView.getChildAdapterPosition(view);
                    HashMap<String, String> choosed = adapter.getItem(position);
                    if(choosed != null) {
                        if(choosed.containsKey("enabled")) {
                            // Disabled tiles stay visible at the end of the grid but ignore taps.
                            if(choosed.get("enabled").equals("false")) return;
                        }
                        if(choosed.containsKey("type")) {
                            String type = choosed.get("type");
                            // qrcode and qrcode2 open the same scanner with mode 0; barcode below
                            // uses mode 1.
                            if(type.equals("qrcode") || type.equals("qrcode2")) {
                                try {
                                    String manufacturer = android.os.Build.MANUFACTURER;
                                    // When the lower-cased manufacturer name contains the checked
                                    // string, the Zxing-based scanner fragment is used; otherwise
                                    // JitBarcodeFragment is used.
                                    if(manufacturer != null && manufacturer.toLowerCase().contains("huawei")) {
                                        mFragmentNavigation.push(JitBarcodeZxingFragment.newInstance(0));
                                    }
                                    else {
                                        mFragmentNavigation.push(JitBarcodeFragment.newInstance(0));
                                    }
                                }
                                catch (Exception e) {}
                            }
                            else if(type.equals("barcode"))
                            {
                                try {
                                    String manufacturer = android.os.Build.MANUFACTURER;
                                    if(manufacturer != null && manufacturer.toLowerCase().contains("huawei")) {
                                        mFragmentNavigation.push(JitBarcodeZxingFragment.newInstance(1));
                                    }
                                    else {
                                        mFragmentNavigation.push(JitBarcodeFragment.newInstance(1));
                                    }
                                }
                                catch (Exception e) {}
                            }
                            else if(type.equals("nfc")) {
                                try {
                                    mFragmentNavigation.push(JitNfcFragment.newInstance(0));
                                } catch (Exception e) {}
                            }
                            else if(type.equals("contents")) {
                                // With directAppContents, the contents app screen opens with
                                // toContenuti set in its arguments. Otherwise the contents grid
                                // opens.
                                if(directAppContents) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("toContenuti", true);
                                        JitMyContentsAppFragment fragment = new JitMyContentsAppFragment();
                                        fragment.setArguments(bundle);
                                        mFragmentNavigation.push(fragment);
                                    } catch (Exception e) {}
                                }
                                else {
                                    try {
                                        mFragmentNavigation.push(JitMyContentsGridFragment.newInstance(0));
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    }
                }
            });

            // Two columns, filled row by row; the decoration below assumes this count.
            layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            recyclerView = rootView.findViewById(R.id.home_recyclerview);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Must match the span count of 2 given to the GridLayoutManager above, or the
                    // column math is off.
                    int spanCount = 2;
                    // The gap size in pixels, taken from the margin_verysmall dimension; it is
                    // used both between tiles and at the grid edges.
                    int verticalSpace = (int) getActivity().getResources().getDimension(R.dimen.margin_verysmall);
                    if(position >= 0) {
                        int column = position % spanCount; // item column
                        // For example, with a gap of 8 px, column 0 gets left 8 and right 4, and
                        // column 1 gets left 4 and right 8. Neighbours then sum to an 8 px gap,
                        // the same as the outer edges.
                        outRect.left = verticalSpace - column * verticalSpace / spanCount;
                        outRect.right = (column + 1) * verticalSpace / spanCount;
                        // Only the first row, positions 0 and 1, gets a top offset. Every tile
                        // gets a bottom one, so rows are spaced by one gap.
                        if (position < spanCount) { // top edge
                            outRect.top = verticalSpace;
                        }
                        outRect.bottom = verticalSpace;
                    }
                    else {
                        // A negative position means the view is not bound to an adapter item, for
                        // example while it is being removed, so it gets no offsets.
                        outRect.left = 0;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = 0;
                    }
                }
            });
        }

        // Rebuilt on each view creation with fresh maps, all enabled. The enabled state is only
        // set, and listSorted only filled, when refreshButtons runs.
        list.clear();

        HashMap<String, String> qrcodeTile = new HashMap<>();
        qrcodeTile.put("title", getActivity().getResources().getString(R.string.HomeQRCode).toUpperCase());
        qrcodeTile.put("type", "qrcode");
        qrcodeTile.put("image", "home_qrcode");
        qrcodeTile.put("enabled", "true");
        list.add(qrcodeTile);

        HashMap<String, String> barcodeTile = new HashMap<>();
        barcodeTile.put("title", getActivity().getResources().getString(R.string.HomeBarcode).toUpperCase());
        barcodeTile.put("type", "barcode");
        barcodeTile.put("image", "home_barcode");
        barcodeTile.put("enabled", "true");
        list.add(barcodeTile);

        // Four tiles are always built. A non-empty homeButtons that contains qrcode2 swaps the nfc
        // tile for a qrcode2 tile, which reuses the qrcode image. For example,
        // ["qrcode","qrcode2"] gives qrcode, barcode, qrcode2 and contents.
        if(buttons != null && buttons.size() > 0) {
            if(buttons.contains("qrcode2")) {
                HashMap<String, String> qrcode2Tile = new HashMap<>();
                qrcode2Tile.put("title", getActivity().getResources().getString(R.string.HomeQRCode2).toUpperCase());
                qrcode2Tile.put("type", "qrcode2");
                qrcode2Tile.put("image", "home_qrcode");
                qrcode2Tile.put("enabled", "true");
                list.add(qrcode2Tile);
            }
            else {
                HashMap<String, String> nfcTile = new HashMap<>();
                nfcTile.put("title", getActivity().getResources().getString(R.string.HomeNfc).toUpperCase());
                nfcTile.put("type", "nfc");
                nfcTile.put("image", "home_nfc");
                nfcTile.put("enabled", "true");
                list.add(nfcTile);
            }
        }
        else {
            HashMap<String, String> nfcTile = new HashMap<>();
            nfcTile.put("title", getActivity().getResources().getString(R.string.HomeNfc).toUpperCase());
            nfcTile.put("type", "nfc");
            nfcTile.put("image", "home_nfc");
            nfcTile.put("enabled", "true");
            list.add(nfcTile);
        }

        HashMap<String, String> contentsTile = new HashMap<>();
        contentsTile.put("title", getActivity().getResources().getString(R.string.HomeTag).toUpperCase());
        contentsTile.put("type", "contents");
        contentsTile.put("image", "home_contenuti");
        contentsTile.put("enabled", "true");
        list.add(contentsTile);

        // listSorted may still be empty or hold the previous order at this point. The grid changes
        // only after refreshButtons refills it and notifies the adapter.
        adapter.setList(listSorted);

        logoutBtn = rootView.findViewById(R.id.home_logout);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutAction();
            }
        });

        // This button reopens the start overlay that continueAction hides.
        info2Btn = rootView.findViewById(R.id.home_info2);
        info2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAction();
            }
        });

        continueBtn = rootView.findViewById(R.id.home_continue);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueAction();
            }
        });

        webView = rootView.findViewById(R.id.home_webview);
        webviewProgress = rootView.findViewById(R.id.home_webview_progress);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the embedded page. The transparent
        // background lets the layout behind it show through.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(webviewProgress != null) webviewProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(webviewProgress != null) webviewProgress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // navigation away from the loaded page is blocked
                return true;
            }
        });
        // The page is loaded only when a companyId was passed, with the id appended as a query
        // parameter as given.
        if(companyId != null) webView.loadUrl("https://sdk-vendor.example/wherearetag.html?companyid=" + companyId);

        // loaded is an instance field, so it survives view recreation. The overlay can therefore
        // appear only on the first onCreateView of this fragment instance, and only if
        // helpAllTimes is true.
        if(!loaded && helpAllTimes) {
            startView.setVisibility(View.VISIBLE);
        }
        else {
            startView.setVisibility(View.GONE);
        }
        loaded = true;

        // Online, a fresh sign-in runs before the tiles are refreshed. Offline, the tiles are
        // refreshed directly and end up limited to contents.
        if(JitSDK.getInstance(getActivity()).getNetworkStateReceiver().isConnected()) {
            refreshAction();
        }
        else {
            refreshButtons();
        }

        // Reported on every view creation, including when returning to this screen.
        JitSDK.getInstance(getActivity()).trackAnalytics("home");

        return rootView;
    }

    private boolean loaded = false;

    /**
     * Picks one sign-in call by which values are present, checked in this order: webticFacebook,
     * then webticGoogle, then webticUser with webticPassword, each also needing companyId. Each
     * call runs off the UI thread. On success the content is shown and refreshButtons runs. On
     * failure the screen is left with a back press. If none of the conditions holds, no sign-in is
     * started.
     */
    private void refreshAction() {
        contentView.setVisibility(View.GONE);
        networkLoading.setVisibility(View.VISIBLE);
        networkLoading.showLoading(getActivity().getString(R.string.Loading));
        if(webticFacebook != null && companyId != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Integer.parseInt runs here on the background thread, so companyId has to be
                    // a decimal integer string.
                    JitSDK.getInstance(getActivity()).SigninWebticFacebook(webticUser, webticFacebook, Integer.parseInt(companyId), null, null, null, null, coordinate, true, new ApiListener() {
                        @Override
                        public void OnSuccess(ApiResponse apiResponse) {
                            // The response can arrive after the fragment has been detached.
                            // getActivity() is then null, and the UI update is skipped rather than
                            // touching views of a gone activity.
                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentView.setVisibility(View.VISIBLE);
                                        networkLoading.setVisibility(View.GONE);
                                        refreshButtons();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnFailure(ApiResponse apiResponse) {
                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed sign-in does not show an error here; it leaves
                                        // the home screen instead.
                                        getActivity().onBackPressed();
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }
        else if(webticGoogle != null && companyId != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    JitSDK.getInstance(getActivity()).SigninWebticGoogle(webticUser, webticGoogle, Integer.parseInt(companyId), null, null, null, null, coordinate, true, new ApiListener() {
                        @Override
                        public void OnSuccess(ApiResponse apiResponse) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentView.setVisibility(View.VISIBLE);
                                        networkLoading.setVisibility(View.GONE);
                                        refreshButtons();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnFailure(ApiResponse apiResponse) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().onBackPressed();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        else if(webticUser != null && webticPassword != null && companyId != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    JitSDK.getInstance(getActivity()).SigninWebtic(webticUser, webticPassword, Integer.parseInt(companyId), null, null, null, null, coordinate, true, new ApiListener() {
                        @Override
                        public void OnSuccess(ApiResponse apiResponse) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentView.setVisibility(View.VISIBLE);
                                        networkLoading.setVisibility(View.GONE);
                                        refreshButtons();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnFailure(ApiResponse apiResponse) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().onBackPressed();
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
     * Public, so code outside this class can also trigger a refresh. Everything runs inside
     * runOnUiThread, because it changes views and the adapter, and it is called from network
     * callbacks too. Nothing happens once the fragment has no activity.
     */
    public void refreshButtons() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When not logged in, the button bar is hidden and the tile states and
                        // order are left as they were.
                        if (JitSDK.getInstance(getActivity()).getIsLogged()) {
                            //U.P.I Update pushtoken iniziale x utente loggato
                            if(JitSDK.getInstance(getActivity()).getFirebaseToken() != null) {
                                // The token update runs in the background. Setting the token to
                                // null on success means a later refresh finds no token and does
                                // not send it again. A failed update keeps the token, so the next
                                // refresh retries.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        JitSDK.getInstance(getActivity()).UpdatePushToken(JitSDK.getInstance(getActivity()).getFirebaseToken(), JitSDK.getInstance(getActivity()).getUserJwt(), new ApiListener() {
                                            @Override
                                            public void OnSuccess(ApiResponse response) {
                                                JitSDK.getInstance(getActivity()).setFirebaseToken(null);
                                            }

                                            @Override
                                            public void OnFailure(ApiResponse response) {
                                            }
                                        });
                                    }
                                 });
                            }

                            buttonsView.setVisibility(View.VISIBLE);
                            if(userNotification != null) {
                                if (Constants.DEBUG)
                                    Log.d(TAG, "USERNOTIFICATION: " + userNotification);
                                // The notification fetch starts 300 ms later on a Handler bound to
                                // this thread. The fetch itself then runs in the background.
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AsyncTask.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                JitSDK.getInstance(getActivity()).GetNotificationsContent(userNotification, JitSDK.getInstance(getActivity()).getUserJwt(), new ApiListenerDic() {
                                                    @Override
                                                    public void OnSuccess(ApiResponseDic apiResponseDic) {
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        // The content screen opens only when the response
                                                                        // map carries a non-null "Result" entry. Either way
                                                                        // the notification is then treated as handled.
                                                                        if (apiResponseDic.Result != null && apiResponseDic.Result.get("Result") != null) {
                                                                            mFragmentNavigation.push(JitContentFragment.newInstance(apiResponseDic.Result, true, null, false, null));
                                                                        }
                                                                        // Clearing both the field and the arguments stops
                                                                        // the same notification from being fetched again on
                                                                        // the next refresh or view creation. The failure
                                                                        // path below does the same.
                                                                        userNotification = null;
                                                                        setArguments(null);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void OnFailure(ApiResponseDic apiResponseDic) {
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        userNotification = null;
                                                                        setArguments(null);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }, 300);
                            }

                            // The connection is checked again here, since it may have changed
                            // while sign-in was running.
                            if (JitSDK.getInstance(getActivity()).getNetworkStateReceiver().isConnected()) {
                                assenteView.setVisibility(View.GONE);

                                // With a homeButtons list, a tile is enabled exactly when its type
                                // is in the list. For example, ["qrcode","contents"] enables
                                // qrcode and contents and disables barcode and nfc.
                                if(buttons != null && buttons.size() > 0) {
                                    for(int i=0; i<list.size(); i++) {
                                        HashMap<String, String> item = list.get(i);
                                        if(item.containsKey("type") && buttons.contains(item.get("type"))) {
                                            item.remove("enabled");
                                            item.put("enabled", "true");
                                        }
                                        else {
                                            item.remove("enabled");
                                            item.put("enabled", "false");
                                        }
                                    }
                                }
                                else {
                                    // Without a list, every tile is enabled except nfc, which
                                    // needs the device's NFC system feature.
                                    for(int i=0; i<list.size(); i++) {
                                        HashMap<String, String> item = list.get(i);
                                        if(item.containsKey("type") && item.get("type").equals("nfc")) {
                                            if (getActivity().getPackageManager() != null && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                                                item.remove("enabled");
                                                item.put("enabled", "true");
                                            }
                                            else {
                                                item.remove("enabled");
                                                item.put("enabled", "false");
                                            }
                                        }
                                        else {
                                            item.remove("enabled");
                                            item.put("enabled", "true");
                                        }
                                    }
                                }
                                logoutBtn.setVisibility(View.VISIBLE);

                                info2Btn.setVisibility(View.VISIBLE);
                            }
                            else {
                                // Offline, only the contents tile stays usable; logout and the
                                // start button are hidden.
                                assenteView.setVisibility(View.VISIBLE);

                                for(int i=0; i<list.size(); i++) {
                                    HashMap<String, String> item = list.get(i);
                                    if(item.containsKey("type") && item.get("type").equals("contents")) {
                                        item.remove("enabled");
                                        item.put("enabled", "true");
                                    }
                                    else {
                                        item.remove("enabled");
                                        item.put("enabled", "false");
                                    }
                                }
                                logoutBtn.setVisibility(View.GONE);
                                info2Btn.setVisibility(View.GONE);
                            }

                            // listSorted: enabled items first, then disabled ones
                            listSorted.clear();
                            // Two passes keep each group in build order. Offline, for example,
                            // qrcode, barcode, nfc and contents become contents, qrcode, barcode,
                            // nfc. A tile without an enabled key would be left out, but every tile
                            // built in onCreateView has one.
                            for(int i=0; i<list.size(); i++) {
                                HashMap<String, String> item = list.get(i);
                                if(item.containsKey("enabled")) {
                                    String enabled = item.get("enabled");
                                    if(enabled.equals("true")) {
                                        listSorted.add(item);
                                    }
                                }
                            }
                            for(int i=0; i<list.size(); i++) {
                                HashMap<String, String> item = list.get(i);
                                if(item.containsKey("enabled")) {
                                    String enabled = item.get("enabled");
                                    if(enabled.equals("false")) {
                                        listSorted.add(item);
                                    }
                                }
                            }

                            // Needed because listSorted is changed in place. The adapter holds the
                            // same list object and does not see the change by itself.
                            if(adapter != null)
                                adapter.notifyDataSetChanged();
                        } else {
                            buttonsView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {}
                    // Runs after the try above, whether or not the user is logged in and even if
                    // that block threw. Clearing the flag only after a successful push lets a
                    // later refresh retry.
                    if(toContenuti) {
                        try {
                            mFragmentNavigation.push(JitMyContentsAppFragment.newInstance(null));
                            toContenuti = false;
                        }
                        catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation first. On OK, it clears the stored user token and the login state in
     * JitSDK, tells the logout listener, then leaves the screen. Cancel only closes the dialog.
     */
    public void logoutAction() {
        try {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialog) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    super.onPositiveActionClicked(fragment);
                    try {
                        // The preferences file is named after app_name with spaces removed, so "My
                        // App" becomes "MyApp". The token is found only if it was stored under
                        // that same file name and key.
                        String appname = getActivity().getString(R.string.app_name).replace(" ", "");
                        SharedPreferences prefs = getActivity().getSharedPreferences(appname, Context.MODE_PRIVATE);
                        if (prefs.contains("JitSDK.userToken")) {
                            prefs.edit().remove("JitSDK.userToken").apply();
                        }
                        JitSDK.getInstance(getActivity()).setIsLogged(false);
                        JitSDK.getInstance(getActivity()).setUserJwt(null);

                        JitLogoutListener logoutListener = JitSDK.getInstance(getActivity()).GetLogoutListener();
                        // The listener is optional and is called only after the login state has
                        // been cleared.
                        if(logoutListener != null) logoutListener.OnSuccess(true);

                        // Exceptions in this block are swallowed. If a step fails, the later
                        // steps, including leaving the screen, are skipped.
                        getActivity().onBackPressed();
                    }
                    catch (Exception e) {}
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    super.onNegativeActionClicked(fragment);
                }
            };
            // getString and getFragmentManager need the fragment to be attached. Any failure here
            // is swallowed and no dialog appears.
            builder.message(getString(R.string.LogoutSure)).title(getString(R.string.Confirm)).positiveAction(getString(R.string.Ok)).negativeAction(getString(R.string.Cancel));
            DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(getFragmentManager(), null);
        }
        catch (Exception e) {}
    }

    /**
     * Shows the start overlay again on request. The exception guard covers a view that has not
     * been created yet.
     */
    public void startAction() {
        try {
            startView.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {}
    }

    /**
     * Marks in JitSDK that the first-run help has been seen, then hides the overlay. It does not
     * change loaded or helpAllTimes.
     */
    public void continueAction() {
        try {
            JitSDK.getInstance(getActivity()).setIsFirst(false);
            startView.setVisibility(View.GONE);
        }
        catch (Exception e) {}
    }

    /**
     * rootView and the views found in it stay referenced after this, which is what lets
     * onCreateView reuse them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A push callback contract. This class itself navigates through mFragmentNavigation, not
     * through this interface.
     */
    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
