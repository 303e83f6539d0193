package com.peldavel.jitsdk.fragments;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/** SKELETON: signatures only. */
public class JitContentFragment extends Fragment {
    public static JitContentFragment newInstance(HashMap<String, Object> result, boolean fromNotification, String code, boolean offline, String title) { return new JitContentFragment(); }
}
