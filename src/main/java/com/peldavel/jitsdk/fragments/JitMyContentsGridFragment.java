/*
 * Shows the same kept contents as the list screen, under the MyContents title, but two columns
 * wide.
 */
package com.peldavel.jitsdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldavel.jitsdk.R;

/**
 * The user's contents kept on the device, as a grid; it works offline.
 */
public class JitMyContentsGridFragment extends Fragment {

    public static JitMyContentsGridFragment newInstance(int instance) {
        return new JitMyContentsGridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept contents are read again from preferences on each view creation, so contents
        // kept meanwhile appear the next time the screen is shown.
        return JitContentFragment.show(inflater, container, getString(R.string.MyContents), JitContentFragment.keptContents(getActivity()), 2);
    }
}
