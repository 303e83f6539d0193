/*
 * Ties NFC reader mode to the fragment's time in front: reading is switched on in onResume and off
 * in onPause. Each tag id becomes an uppercase hex code, sent with the stored JWT. Every answer,
 * success or failure, goes through found, which moves to the UI thread before touching views. The
 * single TextView shows a missing-NFC notice, the lookup's message, or a not-found notice.
 */
package com.peldavel.jitsdk.fragments;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldavel.jitsdk.ApiListenerDic;
import com.peldavel.jitsdk.JitSDK;
import com.peldavel.jitsdk.R;
import com.peldavel.jitsdk.helper.ApiResponseDic;
import com.peldavel.jitsdk.helper.FragNavController;

/**
 * Reads an NFC tag in reader mode and looks its id (hex) up through GetAppContent. A hit replaces
 * this screen with a JitContentFragment, as the scanner does; otherwise the message is shown.
 */
public class JitNfcFragment extends Fragment implements NfcAdapter.ReaderCallback {

    private NfcAdapter nfcAdapter;
    /**
     * The layout's root, set in onCreateView and written only from found's UI-thread runnable.
     */
    private TextView text;

    public static JitNfcFragment newInstance(int instance) {
        return new JitNfcFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the TextView, so it serves both as the returned view and as
        // the status line.
        text = (TextView) inflater.inflate(R.layout.fragment_nfc, container, false);
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        // Without NFC hardware this notice stays on screen, and onResume and onPause skip reader
        // mode.
        if (nfcAdapter == null) text.setText(R.string.NfcMissing);
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for NFC-A, B, F and V tags. Reader mode needs the activity in the foreground,
        // which is why it is started here.
        if (nfcAdapter != null)
            nfcAdapter.enableReaderMode(getActivity(), this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Switching reader mode off on pause stops tags being read for a hidden screen.
        if (nfcAdapter != null) nfcAdapter.disableReaderMode(getActivity());
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // For example, id bytes 0x04, 0xA1, 0x0F give "04A10F"; %02X pads each byte to two
        // uppercase digits, and negative bytes print as their unsigned value.
        StringBuilder code = new StringBuilder();
        for (byte b : tag.getId()) {
            code.append(String.format("%02X", b));
        }
        // The lookup is asynchronous, and its callbacks arrive on a background thread. Both
        // outcomes go to found, which decides from the response's content.
        JitSDK.getInstance(getActivity()).GetAppContent(code.toString(), JitSDK.getInstance(getActivity()).getUserJwt(), new ApiListenerDic() {
            @Override
            public void OnSuccess(ApiResponseDic result) {
                found(result);
            }

            @Override
            public void OnFailure(ApiResponseDic error) {
                found(error);
            }
        });
    }

    private void found(final ApiResponseDic response) {
        // A response that arrives after the fragment has left its activity is dropped, since there
        // is no screen to update.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A hit means Result holds a "Result" entry. The failure answers JitSDK builds
                    // carry only ErrorCode and Message, so they fall through to the message
                    // branches.
                    if (response.Result != null && response.Result.get("Result") != null) {
                        FragNavController navigation = JitSDK.getInstance(getActivity()).getFragmentNavigation();
                        // If no navigation has been set on the SDK, a hit changes nothing on
                        // screen.
                        if (navigation != null) {
                            // Popping before pushing puts the contents screen in place of this one
                            // rather than on top of it.
                            navigation.popForce();
                            navigation.push(JitContentFragment.newInstance(response.Result, false, null, false, null));
                        }
                    }
                    else if (response.Message != null && !response.Message.trim().equals("")) {
                        // A blank or whitespace-only message counts as missing and falls through
                        // to the not-found text.
                        text.setText(response.Message);
                    }
                    else {
                        text.setText(R.string.NfcNotFound);
                    }
                }
            });
        }
    }
}
