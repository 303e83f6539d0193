package com.gardalio.webtic2;

import androidx.fragment.app.Fragment;

/** SKELETON */
public class SchedaCinemaFragment extends Fragment {
}
