package com.peldavel.jitsdk.fragments;

import androidx.fragment.app.Fragment;

/** SKELETON: signatures only. */
public class JitMyContentsGridFragment extends Fragment {
    public static JitMyContentsGridFragment newInstance(int instance) { return new JitMyContentsGridFragment(); }
}
