/*
 * Checks MainActivity's two-level navigation under Robolectric. A container fragment in
 * main_container holds the current screen in its own child fragment manager. The tests cover
 * switching sections with the section buttons, back presses that pop pushed screens before closing
 * the activity, and a OneSignal notification that opens the film screen and its launch URL.
 */
package com.gardalio.webtic2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.gardalio.helper.BaseContainerFragment;
import com.gardalio.helper.CinemaContainerFragment;
import com.gardalio.helper.FilmContainerFragment;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import it.gardalio.arcadia.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static BaseContainerFragment container(MainActivity a) {
        // Idling first lets pending fragment transactions run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseContainerFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static Fragment screen(MainActivity a) {
        // The screen is whatever the container's child manager shows in container_framelayout.
        return container(a).getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    @Test
    public void startsOnCinemaAndSwitchesToFilm() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        assertTrue(container(a) instanceof CinemaContainerFragment);
        assertTrue(screen(a) instanceof CinemaFragment);
        a.findViewById(R.id.main_film).performClick();
        assertTrue(container(a) instanceof FilmContainerFragment);
        assertTrue(screen(a) instanceof FilmFragment);
    }

    @Test
    public void backPopsPushedScreenBeforeLeaving() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Passing true puts the pushed screen on the container's back stack, so back returns to
        // the cinema screen.
        container(a).replaceFragment(new SchedaCinemaFragment(), true);
        assertTrue(screen(a) instanceof SchedaCinemaFragment);
        a.onBackPressed();
        assertTrue(screen(a) instanceof CinemaFragment);
        assertFalse(a.isFinishing());
        // With nothing left to pop, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        for (int i = 0; i < 3; i++)
            container(a).replaceFragment(new SchedaCinemaFragment(), true);
        // Replacing with false after three pushes leaves the child back stack empty.
        container(a).replaceFragment(new CinemaFragment(), false);
        assertEquals(0, container(a).getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void notificationOpensFilmAndLaunchUrl() throws Exception {
        // Reads the handler the app registered with OneSignal from a private static field, so an
        // opened notification can be simulated without a real push.
        Field f = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        f.setAccessible(true);
        OSNotification n = new OSNotification() {
            @Override
            public JSONObject getAdditionalData() {
                return new JSONObject(Collections.singletonMap("film", "7"));
            }

            @Override
            public String getLaunchURL() {
                return "https://example.com/promo";
            }
        };
        ((OneSignal.OSNotificationOpenedHandler) f.get(null)).notificationOpened(new OSNotificationOpenedResult(n, null));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("://film/7", i.getDataString());
        // Starting MainActivity with that intent lands on the film screen and then opens the
        // launch URL with a view intent.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        assertTrue(screen(a) instanceof FilmFragment);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/promo"), view.getData());
    }
}
