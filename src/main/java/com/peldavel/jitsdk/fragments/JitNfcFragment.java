package com.peldavel.jitsdk.fragments;

import androidx.fragment.app.Fragment;

/** SKELETON: signatures only. */
public class JitNfcFragment extends Fragment {
    public static JitNfcFragment newInstance(int instance) { return new JitNfcFragment(); }
}
