/*
 * A fragment that only shows the fragment_film layout, with no logic.
 */
package com.gardalio.webtic2;

import androidx.fragment.app.Fragment;

import it.gardalio.arcadia.R;

public class FilmFragment extends Fragment {

    public FilmFragment() {
        super(R.layout.fragment_film);
    }
}
