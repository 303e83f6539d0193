/*
 * Tab container that fills its frame, the first time its activity is created, with
 * SchedaCinemaFragment when Constants.SingleCinema is set and with CinemaFragment otherwise. The
 * chosen fragment goes in as a root with no back history.
 */
package com.gardalio.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalio.webtic2.CinemaFragment;
import com.gardalio.webtic2.SchedaCinemaFragment;

import it.gardalio.arcadia.R;

public class CinemaContainerFragment  extends BaseContainerFragment {
    private Bundle bundle;
    private boolean mIsViewInited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        bundle = getArguments();

        View view = inflater.inflate(R.layout.container_fragment, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag lives on the instance, so when onActivityCreated runs again for the same
        // fragment the existing child stack is kept rather than reset to the root.
        if (!mIsViewInited) {
            mIsViewInited = true;
            initView();
        }
    }


    private void initView() {

        if (Constants.SingleCinema)
            replaceFragment(new SchedaCinemaFragment(), false);
        else
            replaceFragment(new CinemaFragment(), false);
    }

}
