package com.peldavel.jitsdk.fragments;

import androidx.fragment.app.Fragment;

/** SKELETON: signatures only. */
public class JitBarcodeZxingFragment extends Fragment {
    public static JitBarcodeZxingFragment newInstance(int instance) { return new JitBarcodeZxingFragment(); }
}
