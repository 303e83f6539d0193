package com.peldavel.jitsdk.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** SKELETON: signatures only. */
public class FragNavController {
    public FragNavController(FragmentManager fragmentManager, int containerId) { }
    public void push(Fragment fragment) { }
    public void pop() { }
    public void popForce() { }
}
