/*
 * Opens MainActivity and runs its main looper until it is idle. It then walks the window's decor
 * view tree twice: once to print visible texts and once to draw it into an ARGB_8888 bitmap. The
 * two system properties pick the launch URI and the output file.
 */
package it.gardalio.arcadia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardalio.webtic2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: launches MainActivity through the DataManager application under
 * Robolectric, prints the texts its screen shows and writes a screenshot PNG.
 * mvn -q test -Dtest=StartApp [-Dstart.data=://film/7] [-Dstart.png=target/start.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String data = System.getProperty("start.data", "");
        // The property defaults to "", and that empty value leaves the intent without any data
        // URI.
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() drives the activity through its resume, and idling then runs the messages it
        // queued, so the screen is settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(root);

        // createBitmap throws for a zero width or height, so this needs the decor view already
        // laid out by setup(). The class's NATIVE graphics mode is what makes draw() paint real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        // FileOutputStream fails if the folder in the path does not exist. try-with-resources
        // closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // isShown() is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Buttons and edit fields extend TextView, so their labels print too, depth-first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
