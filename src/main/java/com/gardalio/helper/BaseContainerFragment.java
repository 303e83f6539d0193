/*
 * Hosts a stack of child fragments inside the container_framelayout view and swaps them through
 * the child fragment manager, so each tab keeps its own back history. replaceFragment either
 * pushes the new fragment onto that history or empties the history first. popFragment steps back
 * one level and reports whether there was anything to pop.
 */
package com.gardalio.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import it.gardalio.arcadia.R;

public class BaseContainerFragment extends Fragment {
    public void replaceFragment(Fragment fragment, boolean mAddToBackStack) {
        try {
            FragmentTransaction mTransaction = getChildFragmentManager()
                    .beginTransaction();
            if (mAddToBackStack) {
                mTransaction.addToBackStack(null);
            } else {
                if (getChildFragmentManager().getBackStackEntryCount() > 0)
                {
                    // count is read once before the loop, and each pop runs synchronously, so the
                    // new root replaces a fully emptied stack.
                    for (int i = 0, count = getChildFragmentManager()
                            .getBackStackEntryCount(); i < count; i++) {
                        getChildFragmentManager().popBackStackImmediate();
                    }
                }
                mTransaction.disallowAddToBackStack();
            }

            mTransaction.replace(R.id.container_framelayout, fragment);
            mTransaction.commitAllowingStateLoss();
            // Runs the commit at once, so callers see the new child as soon as replaceFragment
            // returns.
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
        }
    }

    public boolean popFragment() {
        boolean isPop = false;
        try {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
                isPop = true;
            }
        } catch (Exception e) {
        }
        return isPop;
    }
}
