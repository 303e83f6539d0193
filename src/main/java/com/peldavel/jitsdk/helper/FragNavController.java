package com.peldavel.jitsdk.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The SDK screens' navigation in the host activity's container: each push replaces the shown
 * fragment and adds it to the back stack.
 */
public class FragNavController {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void push(Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    /** Goes back one screen when the pending transactions run. */
    public void pop() {
        fragmentManager.popBackStack();
    }

    /** Goes back one screen at once. */
    public void popForce() {
        fragmentManager.popBackStackImmediate();
    }
}
