/*
 * Runs under Robolectric as a single JUnit test. It starts the local test server, launches the
 * activity named by the activity system property with string extras from the extras property, and
 * lets the main looper and the server answers settle. It then draws the window's decor view into a
 * PNG under target/screens. Finally it prints the file's path and whether the activity is
 * finishing, then every visible text, the texts of a dialog still showing, and the toast count.
 */
package com.obsavel.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavel.server.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts one screen as Android would: mvn -q test -Dtest=Launch -Dactivity=MainActivity [-Dextras=k=v,...].
 * Not named like a test, so a plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        String name = System.getProperty("activity", "MainActivity");
        // The name is resolved in the activity package, so ConfigFilterActivity loads
        // com.obsavel.videoeditor.activity.ConfigFilterActivity; a class that is not an Activity
        // makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName("com.obsavel.videoeditor.activity." + name)
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped. For example "a=1,b" adds only a
            // with "1", and "a=b=c" adds a with "b=c", since the split is at the first '='; every
            // value is a String.
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Let the start-up messages and the server answers come in.
        for (int i = 0; i < 6; i++) {
            // Each round moves the looper clock on by 500 ms, then sleeps 200 ms of real time so
            // that server threads can post their answers; six rounds give 3 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height from a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toasts: " + ShadowToast.shownToastCount() + ", the last: "
                    + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
