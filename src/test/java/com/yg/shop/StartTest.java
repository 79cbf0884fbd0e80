/*
 * Checks the launch path and the main screen's tabs. The splash tap must start the guide and the
 * guide's start button must start MainActivity. Tapping each tab must then show its fragment,
 * which assertVisible finds among the fragment manager's fragments.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yg.shop.activity.GuideActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.activity.SplashActivity;
import com.yg.shop.fragment.HomeFragment;
import com.yg.shop.fragment.MineFragment;
import com.yg.shop.fragment.ShopCartFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherReachesMainWithItsThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Unlike the start command, this test requires the splash to lead to the guide screen.
        splash.findViewById(R.id.ll_time).performClick();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_start).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // settle before the first check so whatever the main screen queued on start has run.
        settle();
        assertVisible(activity, HomeFragment.class);
        activity.findViewById(R.id.main_tab_cart).performClick();
        settle();
        assertVisible(activity, ShopCartFragment2.class);
        activity.findViewById(R.id.main_tab_mine).performClick();
        settle();
        assertVisible(activity, MineFragment.class);
    }

    /**
     * Passes on the first fragment of the given type that is visible with a VISIBLE view. Hidden
     * instances of that type are skipped, and the loop fails with the type's name when none is
     * shown.
     */
    private static void assertVisible(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isVisible is true only for a fragment that is added, not hidden, and whose view is
            // attached and visible, so a tab that was switched away from does not match.
            if (type.isInstance(f) && f.isVisible()) {
                assertNotNull(f.getView());
                assertEquals(View.VISIBLE, f.getView().getVisibility());
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
