/*
 * Drives MessagePopup inside a Robolectric MainActivity. Each popup is shown from a bundle of
 * type, texts and timeout, and the test records which dismiss callback fires. The tests cover the
 * single-button info layout, the two-button warning2 layout that ignores taps outside, dismissal
 * by timeout, and the cart list filled from the state manager.
 */
package com.gardalio.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardalio.webtic2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import it.gardalio.arcadia.R;

@RunWith(RobolectricTestRunner.class)
public class MessagePopupTest {

    /**
     * Collects callback names in firing order, so okout means ok fired first and out second.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The thread the ok callback ran on, compared with the main looper's thread after a timeout.
     */
    private Thread okThread;
    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private View show(String type, int timeout) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("title", "Titolo");
        b.putString("message", "Messaggio");
        b.putString("oktext", "conferma");
        b.putString("kotext", "annulla");
        b.putInt("timeout", timeout);
        MessagePopup p = MessagePopup.newInstance();
        p.setArguments(b);
        p.setPopupMessageCallback(new MessagePopup.PopupMessageCallback() {
            public void onDismissCallbackOut() { calls.append("out"); }
            public void onDismissCallbackOk() { calls.append("ok"); okThread = Thread.currentThread(); }
        });
        p.show(activity.getSupportFragmentManager(), "popup");
        // Idling runs the show transaction so the popup's view exists before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return p.getView();
    }

    private boolean shown() {
        // Idling first lets a pending dismiss transaction remove the popup before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("popup") != null;
    }

    private int visibility(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    @Test
    public void okAndTapOutsideDismiss() {
        View v = show("info", 0);
        assertEquals("Titolo", ((TextView) v.findViewById(R.id.title)).getText().toString());
        assertEquals("Messaggio", ((TextView) v.findViewById(R.id.message)).getText().toString());
        // With type info and no cart, the second button row and the cart views stay hidden.
        assertEquals(View.GONE, visibility(v, R.id.btn2));
        assertEquals(View.GONE, visibility(v, R.id.carrello_title));
        assertEquals(View.GONE, visibility(v, R.id.cart_ListView));
        v.findViewById(R.id.conferma).performClick();
        assertEquals("ok", calls.toString());
        assertFalse(shown());
        // A null type still shows the popup, and a tap on its root view dismisses it through the
        // out callback.
        show(null, 0).performClick();
        assertEquals("okout", calls.toString());
        assertFalse(shown());
    }

    @Test
    public void warning2HasTwoButtonsAndIgnoresTapOutside() {
        View v = show("warning2", 0);
        assertEquals(View.VISIBLE, visibility(v, R.id.btn2));
        assertEquals(View.GONE, visibility(v, R.id.conferma));
        // The labels come from oktext and kotext and are shown in upper case.
        assertEquals("CONFERMA", ((TextView) v.findViewById(R.id.btnok)).getText().toString());
        assertEquals("ANNULLA", ((TextView) v.findViewById(R.id.btncancel)).getText().toString());
        v.performClick();
        assertTrue(shown());
        v.findViewById(R.id.btncancel).performClick();
        assertEquals("out", calls.toString());
        assertFalse(shown());
    }

    private void waitPastTimeout() throws InterruptedException {
        // Fifteen rounds of 100 ms real sleep plus 100 ms of looper time give 1.5 s on both
        // clocks, so the timeout of 1 used below expires whichever clock drives it.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void timeoutDismissesByItself_notAfterTapClose() throws Exception {
        View v = show("info", 1);
        assertEquals(View.GONE, visibility(v, R.id.conferma));
        waitPastTimeout();
        assertEquals("ok", calls.toString());
        // The timeout delivers its ok callback on the main thread.
        assertSame(Looper.getMainLooper().getThread(), okThread);
        assertFalse(shown());
        // Tapping the second popup before its timeout dismisses it with out, and the timeout must
        // not fire ok afterwards.
        show("info", 1).performClick();
        waitPastTimeout();
        assertEquals("okout", calls.toString());
    }

    @Test
    public void cartShownWithItsSeats() {
        HashMap<String, String> seat = new HashMap<>();
        seat.put("fila", "F");
        seat.put("posto", "12");
        seat.put("tariffa", "Intero");
        seat.put("prezzo", "8,00");
        ArrayList<HashMap<String, String>> cart = new ArrayList<>();
        cart.add(seat);
        ((DataManager) activity.getApplication()).getStateManager().setCurPostiCart(cart);
        View v = show("info", 0);
        assertEquals(View.VISIBLE, visibility(v, R.id.carrello_title));
        assertEquals(View.VISIBLE, visibility(v, R.id.cart_header));
        ListView lv = v.findViewById(R.id.cart_ListView);
        assertEquals(1, lv.getAdapter().getCount());
        // Row 0 is built straight from the adapter to read its seat and price fields.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("12", ((TextView) row.findViewById(R.id.cart_posto)).getText().toString());
        assertEquals("8,00", ((TextView) row.findViewById(R.id.cart_prezzo)).getText().toString());
    }
}
