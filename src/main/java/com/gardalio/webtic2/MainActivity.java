/*
 * Main screen that puts either a cinema or a film container into main_container, through two
 * buttons or at launch. At start, a link whose host is "cinema" picks the cinema container and any
 * other link picks the film one; with no link, Constants.StartCinema decides. A launchUrl extra is
 * then opened through a view intent. Back goes first to the shown container, and only when that
 * pops nothing does the default handling run.
 */
package com.gardalio.webtic2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardalio.helper.BaseContainerFragment;
import com.gardalio.helper.CinemaContainerFragment;
import com.gardalio.helper.Constants;
import com.gardalio.helper.FilmContainerFragment;

import it.gardalio.arcadia.R;

public class MainActivity extends AppCompatActivity {

    /**
     * The container most recently passed to showContainer; it is set in onCreate, before any back
     * press can arrive.
     */
    private BaseContainerFragment shownContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.main_cinema).setOnClickListener(v -> showContainer(new CinemaContainerFragment()));
        findViewById(R.id.main_film).setOnClickListener(v -> showContainer(new FilmContainerFragment()));

        // Opened from a push notification: ://cinema/ID, ://film/ID or ://schedafilm/ID
        Uri data = getIntent().getData();
        // For example, a link with host "film" or "schedafilm" opens the film container.
        boolean cinema = data != null ? "cinema".equals(data.getHost()) : Constants.StartCinema;
        showContainer(cinema ? new CinemaContainerFragment() : new FilmContainerFragment());

        // The URL is opened after the container is set, handed to whichever app handles
        // ACTION_VIEW for it.
        String launchUrl = getIntent().getStringExtra("launchUrl");
        if (launchUrl != null)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)));
    }

    /**
     * Each call builds a fresh container, so tapping the same button twice rebuilds it and drops
     * its inner stack.
     */
    private void showContainer(BaseContainerFragment container) {
        shownContainer = container;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, container)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // When the container pops nothing, it returns false and the activity's normal back
        // handling runs.
        if (!shownContainer.popFragment())
            super.onBackPressed();
    }
}
