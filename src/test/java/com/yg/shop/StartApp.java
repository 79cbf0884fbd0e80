/*
 * Walks the launch path by reading each started intent from the previous activity's shadow and
 * building the next activity from it, going through the guide only when the splash asks for it. It
 * then lays out the main window so that texts() prints a measured view tree.
 */
package com.yg.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yg.shop.activity.GuideActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the shop server stand-in, then the
 * app from its launcher activity under Robolectric, taps through the splash and guide screens and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== SplashActivity:" + texts(splash.getWindow().getDecorView()));
        splash.findViewById(R.id.ll_time).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The guide is built only when the splash started it; otherwise next already targets the
        // main screen.
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            System.out.println("== GuideActivity:" + texts(guide.getWindow().getDecorView()));
            guide.findViewById(R.id.btn_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        View root = main.getWindow().getDecorView();
        // Exactly 1080 px wide and at most 8000 px tall, then laid out to the measured height. A
        // RecyclerView creates no rows until it is laid out, so without this its texts would not
        // print.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        System.out.println("== MainActivity (server " + server.url() + "):" + texts(root));
    }

    /** The texts of the shown TextViews, in screen order, one line each. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden tabs and
        // gone rows print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons and edit fields included, but empty texts add no
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with children in index order, which gives the order in which the views
            // were added.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
