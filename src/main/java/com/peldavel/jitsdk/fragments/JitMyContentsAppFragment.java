package com.peldavel.jitsdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The user's contents kept on the device, as a list; it works offline.
 */
public class JitMyContentsAppFragment extends Fragment {

    public static JitMyContentsAppFragment newInstance(String title) {
        return new JitMyContentsAppFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return JitContentFragment.show(inflater, container, JitContentFragment.keptContents(getActivity()), 1);
    }
}
