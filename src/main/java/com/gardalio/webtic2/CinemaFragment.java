/*
 * A fragment that only shows the fragment_cinema layout, with no logic.
 */
package com.gardalio.webtic2;

import androidx.fragment.app.Fragment;

import it.gardalio.arcadia.R;

public class CinemaFragment extends Fragment {

    public CinemaFragment() {
        super(R.layout.fragment_cinema);
    }
}
