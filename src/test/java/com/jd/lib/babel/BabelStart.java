package com.jd.lib.babel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.adapter.FloorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
public class BabelStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        for (String pair : System.getProperty("extras", "activityId=demo").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        ActivityController<BabelActivity> controller = Robolectric.buildActivity(BabelActivity.class, intent).setup();
        BabelActivity activity = controller.get();
        View window = activity.getWindow().getDecorView();
        settle(window);
        System.out.println("BabelActivity " + intent.getExtras());
        RecyclerView list = findList(window);
        if (list == null) {
            System.out.println("no floor list on screen");
        } else {
            FloorAdapter adapter = (FloorAdapter) list.getAdapter();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int position = list.getChildAdapterPosition(row);
                FloorEntity floor = adapter.getFloor(position);
                String key = floor == null ? "(footer)" : floor.getItemTemplateAndStyleId(position);
                View view = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1
                        && !(row instanceof RecyclerView) ? ((ViewGroup) row).getChildAt(0) : row;
                StringBuilder texts = new StringBuilder();
                collectTexts(row, texts);
                System.out.println("row " + position + "  " + key + "  " + view.getClass().getSimpleName()
                        + "  " + row.getHeight() + "px  " + texts);
            }
        }
        File png = new File(System.getProperty("png", "target/babel-start.png"));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window " + window.getWidth() + "x" + window.getHeight() + " written to " + png.getAbsolutePath());
    }

    /** Runs the main looper until the server stand-in's answers and the pictures have arrived. */
    static void settle(View window) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FloorAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
