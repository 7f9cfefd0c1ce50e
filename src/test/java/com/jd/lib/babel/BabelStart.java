/*
 * Opens BabelActivity through PageRun with launch extras read from a system property, prints one
 * line per floor row that is attached to the visible floor list, then draws the decor view into a
 * bitmap and saves it as a PNG. PageRun.open has already settled the main looper, so the rows are
 * bound and measured when they are read.
 */
package com.jd.lib.babel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.view.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's start, not a test: opens BabelActivity with the launch extras given on the command
 * line (-Dextras="activityId=demo,k=v"), lets the page load from the server stand-in
 * (stubs/data), prints each floor row on screen and writes a PNG of the window (-Dpng=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2200dp")
public class BabelStart {

    @Test
    public void start() throws Exception {
        // The property is split on commas only, so no value can itself hold a comma; with no
        // property the launch carries just activityId=demo.
        String extras = System.getProperty("extras", "activityId=demo");
        BabelActivity activity = PageRun.open(extras.split(","));
        View window = activity.getWindow().getDecorView();
        System.out.println("BabelActivity " + activity.getIntent().getExtras());
        RecyclerView list = PageRun.list(activity);
        // PageRun.list gives null when no visible list with a FloorAdapter exists, as when the
        // extras lead to a web or RN page.
        if (list == null) {
            System.out.println("no floor list on screen");
        } else {
            // Only the attached children are walked, not the adapter's item count, so rows below
            // the window are not printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int position = list.getChildAdapterPosition(row);
                String key = PageRun.key(list, position);
                // A row wrapping exactly one child is reported by that child's class, except a
                // nested RecyclerView, whose single child would only be its first item.
                View view = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1
                        && !(row instanceof RecyclerView) ? ((ViewGroup) row).getChildAt(0) : row;
                System.out.println("row " + position + "  " + (key.isEmpty() ? "(footer)" : key) + "  "
                        + view.getClass().getSimpleName() + "  " + row.getHeight() + "px  " + PageRun.texts(row));
            }
        }
        File png = new File(System.getProperty("png", "target/babel-start.png"));
        // The bitmap takes the decor view's size; the w360dp-h2200dp qualifier makes the window
        // tall enough to hold many floors in one picture.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window " + window.getWidth() + "x" + window.getHeight() + " written to " + png.getAbsolutePath());
    }
}
