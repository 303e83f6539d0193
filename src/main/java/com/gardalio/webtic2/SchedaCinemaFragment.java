/*
 * A fragment that only shows the fragment_scheda_cinema layout, with no logic.
 */
package com.gardalio.webtic2;

import androidx.fragment.app.Fragment;

import it.gardalio.arcadia.R;

public class SchedaCinemaFragment extends Fragment {

    public SchedaCinemaFragment() {
        super(R.layout.fragment_scheda_cinema);
    }
}
