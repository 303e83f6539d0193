/*
 * Runs under Robolectric with the app's application class. It checks that Fresco image requests
 * send HTTP Basic credentials, that YouTube ids come out of watch, short and embed links, and that
 * the device id survives the creation of a new state manager.
 */
package com.gardalio.helper;

import static org.junit.Assert.*;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void frescoRequestsCarryBasicAuth() throws Exception {
        BlockingQueue<String> auth = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port; the handler records the Authorization header of
        // each request that arrives.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // String.valueOf turns a missing header into the text null, because the queue rejects
            // null elements.
            auth.add(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            // A 404 with length -1 sends no body; only the request header matters here.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        try {
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(
                    Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png")), null);
            String basic = Base64.getEncoder().encodeToString((Constants.ApiAuthUser + ":" + Constants.ApiAuthPass).getBytes());
            // poll gives null after ten seconds without a request, and that null fails the
            // comparison.
            assertEquals("Basic " + basic, auth.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void youTubeIdFromEachForm() {
        assertEquals("abc_12-X", DataManager.getYouTubeId("https://www.youtube.com/watch?v=abc_12-X&t=4"));
        assertEquals("abc", DataManager.getYouTubeId("https://youtu.be/abc?t=1"));
        assertEquals("abc", DataManager.getYouTubeId("https://www.youtube.com/embed/abc#x"));
        assertNull(DataManager.getYouTubeId("https://www.example.com/video"));
    }

    @Test
    public void udidStaysAcrossStateManagers() {
        DataManager app = (DataManager) RuntimeEnvironment.getApplication();
        String udid = app.getStateManager().GetUdid(app);
        assertFalse(udid.isEmpty());
        // A freshly created MyStateManager must return the same id as the application's manager.
        assertEquals(udid, new MyStateManager().GetUdid(app));
    }
}
