/*
 * Starts the launcher activity on a fixed xhdpi screen and lets startup tasks run. It then renders
 * the decor view into target/screens/launcher.png and writes the view tree to launcher.txt. Native
 * graphics mode lets draw produce real pixels.
 */
package com.ss.a2is.h3d.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's start (README): launches the launcher activity and writes its window as a PNG and a view tree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Eight seconds of paused looper time let delayed startup work finish before capture.
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // At xhdpi (density 2) the 360dp width is 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "launcher.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileWriter out = new FileWriter(new File(dir, "launcher.txt"))) {
            dump(root, "", out);
        }
    }

    private static void dump(View view, String indent, FileWriter out) throws Exception {
        // Only positive ids are looked up as resource names; others print empty.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        out.write(indent + view.getClass().getSimpleName() + " " + id
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + "\n");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each tree level adds two spaces of indent.
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
