/*
 * Rebuilds the contents screen, one column wide, from what JitContentFragment kept in the
 * JitContents preferences, with no network call.
 */
package com.peldavel.jitsdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldavel.jitsdk.R;

/**
 * The user's contents kept on the device, as a list; it works offline.
 */
public class JitMyContentsAppFragment extends Fragment {

    public static JitMyContentsAppFragment newInstance(String title) {
        return new JitMyContentsAppFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept contents are read again on each onCreateView, oldest first, so returning here
        // shows contents kept since the last visit.
        return JitContentFragment.show(inflater, container, getString(R.string.MyContents), JitContentFragment.keptContents(getActivity()), 1);
    }
}
