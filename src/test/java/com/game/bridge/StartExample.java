/*
 * Walks the app's start chain in a loop. Each pass builds an activity from the intent the previous
 * one started, logs it, and takes that activity's next started intent. Drawing uses native
 * graphics mode, so the PNGs show real pixels. When a start throws, a crash report in the
 * platform's log format is printed, cut off at the failing activity's onCreate, and the walk ends
 * there.
 */
package com.game.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): mvn -B test -Dtest=StartExample.
 * Does the host's part: creates the application, starts the launcher, follows each activity it starts,
 * prints the texts on screen and writes a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Robolectric creates the manifest's application class before the test runs, so this line
        // shows which class it was.
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityBridgeActivity.class);
        // The loop ends when an activity starts nothing, because getNextStartedActivity then
        // returns null.
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Activity activity;
            try {
                // The class comes from the intent's component, so each activity in the chain is
                // built with the intent that started it.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            } catch (RuntimeException e) {
                System.out.println("E/AndroidRuntime: FATAL EXCEPTION: main");
                System.out.println("E/AndroidRuntime: java.lang.RuntimeException: Unable to start activity ComponentInfo{"
                        + intent.getComponent().flattenToShortString() + "}: " + e);
                // Frames are printed up to and including the failing activity's own onCreate; the
                // framework frames below it are dropped.
                for (StackTraceElement line : e.getStackTrace()) {
                    System.out.println("E/AndroidRuntime: \tat " + line);
                    if (line.getClassName().equals(name) && line.getMethodName().equals("onCreate")) {
                        break;
                    }
                }
                // Returns rather than rethrows, so a failed start ends the walk without failing
                // the test.
                return;
            }
            System.out.println("Screen: " + name);
            printTexts(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // The size is at least 1 by 1 because createBitmap throws on a zero dimension, which a
            // window that was never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the simple class name, so a screen reached twice overwrites
            // its image.
            File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screen image: " + png);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // Only visible views with non-empty text are printed, and the recursion visits every child
        // of each ViewGroup depth-first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
