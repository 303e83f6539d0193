package com.peldavel.jitsdk.fragments;

import androidx.fragment.app.Fragment;

/** SKELETON: signatures only. */
public class JitMyContentsAppFragment extends Fragment {
    public static JitMyContentsAppFragment newInstance(String title) { return new JitMyContentsAppFragment(); }
}
