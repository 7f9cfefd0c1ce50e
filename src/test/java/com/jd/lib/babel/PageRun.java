/*
 * Drives BabelActivity under Robolectric. open turns "key=value" strings into an Intent and starts
 * the activity, settle steps the main looper until HttpGroup reports no pending request for a
 * while, and the other helpers search the view tree, read the analytics events kept in
 * JDMtaUtils.EVENTS or set the active network. Each helper that triggers work (open, row,
 * clickText) ends with settle, so callers read views only after requests and posted work are done.
 * The searches go depth first and return the first match, so child order decides which view wins.
 */
package com.jd.lib.babel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * Opens the page the way the host does and waits for it, for the start and the tests.
 */
public final class PageRun {

    private PageRun() {
    }

    /** Starts BabelActivity with extras "key=value" ("true"/"false" as booleans) and waits until the page has loaded. */
    public static BabelActivity open(String... extras) {
        // A pair with no '=' or with '=' at index 0 is dropped, and only the exact values "true"
        // and "false" become booleans. Everything else stays a String: "isNative=1" puts the
        // String "1", while "queryNative=true" puts boolean true.
        Intent intent = new Intent();
        for (String pair : extras) {
            int eq = pair.indexOf('=');
            // The value keeps everything after the first '=', so "url=a?b=c" stores "a?b=c".
            String value = eq > 0 ? pair.substring(eq + 1).trim() : null;
            if ("true".equals(value) || "false".equals(value)) {
                intent.putExtra(pair.substring(0, eq).trim(), Boolean.parseBoolean(value));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), value);
            }
        }
        // The host's window is shown to the user, so views see it VISIBLE; frames come only as the
        // clock advances, so an endless animation (the rights card's flip) cannot keep idle() busy
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowChoreographer.setPaused(true);
        // setup() drives the activity through create, start, resume and visible; settle then lets
        // the requests those steps started finish.
        BabelActivity activity = Robolectric.buildActivity(BabelActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request to the server stand-in is left and pictures had time to load. */
    public static void settle() {
        // quiet counts consecutive 20 ms steps with no pending request: ten in a row end the loop,
        // and any pending request resets it to 0. At least 10 steps (200 ms of looper time) always
        // run, and at most 200 (4 s). The real 15 ms sleep gives other threads wall time between
        // steps.
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = HttpGroup.pendingRequests() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever the final step posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's floor list on screen (with page tabs, the shown tab's, not an off-screen one). */
    public static RecyclerView list(Activity activity) {
        // getGlobalVisibleRect is false for a list laid out off screen, such as a page tab not
        // shown, so the first list actually on screen is returned.
        return (RecyclerView) find(activity.getWindow().getDecorView(), view -> view instanceof RecyclerView
                && ((RecyclerView) view).getAdapter() instanceof FloorAdapter && view.getGlobalVisibleRect(new Rect()));
    }

    /** The row key (template_styleId) of an adapter position, "" for the footer. */
    public static String key(RecyclerView list, int position) {
        FloorEntity floor = ((FloorAdapter) list.getAdapter()).getFloor(position);
        // Turning the id into text lets row match keys by prefix.
        return floor == null ? "" : String.valueOf(floor.getItemTemplateAndStyleId(position));
    }

    /** Scrolls the first row whose key starts with keyPrefix on screen and returns its view, or null. */
    public static View row(RecyclerView list, String keyPrefix) {
        // Positions are tried in adapter order and the first match ends the search. Scrolling and
        // then settling lets RecyclerView bind and attach the holder, but the holder can still be
        // null if that position was not laid out.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (key(list, position).startsWith(keyPrefix)) {
                list.scrollToPosition(position);
                settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Where the view lies in the window. */
    public static Rect bounds(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills at with the top-left corner in window coordinates, so rects of
        // views in the same window can be compared directly.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The first view under root that is of this type (a class or an interface), or null. */
    public static <T> T find(View root, Class<T> type) {
        // isInstance also matches subclasses and implementing classes; casting null gives null
        // when nothing matched.
        return type.cast(find(root, type::isInstance));
    }

    /** The first view under root (root included, depth first) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // The root is tested before its children, so a matching container is returned in place of
        // any match inside it.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first visible view showing this text, or its nearest clickable parent, and waits. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        org.junit.Assert.assertNotNull("no " + text + " in " + texts(root), view);
        // Climbs until a clickable ancestor is found; the decor view's parent is not a View, so
        // with no clickable ancestor the climb stops at the top view and that view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The first visible view showing exactly this text, or null. */
    public static View findText(View view, String text) {
        // An INVISIBLE or GONE view hides its whole subtree, so text on a hidden page is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled or spanned text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many analytics events with this id were sent. */
    public static int count(String eventId) {
        int n = 0;
        // The list is read under its own monitor, so code that also locks it cannot change it
        // during the loop.
        synchronized (JDMtaUtils.EVENTS) {
            for (JDMtaUtils.Event event : JDMtaUtils.EVENTS) {
                n += eventId.equals(event.eventId) ? 1 : 0;
            }
        }
        return n;
    }

    /** The last analytics event with this id, or null. */
    public static JDMtaUtils.Event lastEvent(String eventId) {
        synchronized (JDMtaUtils.EVENTS) {
            // Walks from the end so the newest event with the id is returned.
            for (int i = JDMtaUtils.EVENTS.size() - 1; i >= 0; i--) {
                if (eventId.equals(JDMtaUtils.EVENTS.get(i).eventId)) {
                    return JDMtaUtils.EVENTS.get(i);
                }
            }
        }
        return null;
    }

    /** Puts the device on this kind of connected network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a CONNECTED network of the given type with subtype 0 and marked available;
        // getActiveNetworkInfo then returns it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The visible texts under a view, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView adds its text and ends descent; the separator goes only between
        // entries, so two texts give "a | b".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
