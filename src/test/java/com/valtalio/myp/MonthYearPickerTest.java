/*
 * Checks under Robolectric that a MonthYearPicker refuses show() before build(). It then checks
 * the values the picker falls back to for the arguments it is given. It also checks that the
 * positive button reads "OK" and reports its own id to the click listener.
 */
package com.valtalio.myp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.gardalio.webtic2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MonthYearPickerTest {

    @Test
    public void fallbacksShowAndSelectedValues() {
        Activity a = Robolectric.setupActivity(MainActivity.class);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        MonthYearPicker p = new MonthYearPicker(a);
        // show() before any build() must throw IllegalStateException; the empty catch is the
        // passing case.
        try {
            p.show();
            fail();
        } catch (IllegalStateException e) {
        }
        // A one-element array lets the lambda write the clicked button id, since a captured local
        // must be effectively final.
        int[] clicked = {0};
        // The test expects month 12 and year 1969 here to give the current month (as 1-12) and the
        // current year.
        p.build(12, 1969, (d, w) -> clicked[0] = w, null);
        p.show();
        assertEquals(now.get(Calendar.MONTH) + 1, p.getSelectedMonth());
        assertEquals(year, p.getSelectedYear());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted, so the listener has fired before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);

        p = new MonthYearPicker(a);
        // Month 0 is expected to become 1, named "Gennaio", while a year two ahead is kept as
        // given.
        p.build(0, year + 2, null, null);
        assertEquals(1, p.getSelectedMonth());
        assertEquals("Gennaio", p.getSelectedMonthName());
        assertEquals(year + 2, p.getSelectedYear());
    }
}
