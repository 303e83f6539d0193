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
                    for (int i = 0; i <= getChildFragmentManager()
                            .getBackStackEntryCount(); i++) {
                        getChildFragmentManager().popBackStackImmediate();
                    }
                }
                mTransaction.disallowAddToBackStack();
            }

            mTransaction.replace(R.id.container_framelayout, fragment);
            mTransaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
        }
    }

    public boolean popFragment() {
        boolean isPop = false;
        try {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                isPop = true;
                getChildFragmentManager().popBackStack();
            }
        } catch (Exception e) {
        }
        return isPop;
    }
}
