/*
 * Exercises MainActivity's tab screen against BackendStandIn answers. It covers the network error
 * and its retry, the tab bar and its pages, the reward-count red dot, and the empty state
 * refreshed by a hot launch. visible checks a view's visibility by id. page flushes pending
 * fragment transactions before reading the fragment in main_tab_content. server.answer changes the
 * body mid-test, so every later request gets the new answer.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.R;
import com.quavafen.wallpaper.realpage.home.ChargeCommonFragment;
import com.quavafen.wallpaper.realpage.home.WallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Two tabs with titles and keys. The first key's page is ChargeCommonFragment and the second's
     * is WallpaperFragment.
     */
    private static final String TABS = "{\"\":true,\"data\":[{\"title\":\"Steps\",\"key\":\"step\"},{\"title\":\"Wallpapers\",\"key\":\"wallpaper\"}]}";

    @Test
    public void retryAfterTheNetworkErrorLoadsTheTabsAndATabClickSwitchesTheContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No server is running yet, so the first tabs request fails into main_error.
        BackendStandIn.idleMainUntil(() -> visible(main, R.id.main_error));
        assertTrue(visible(main, R.id.main_error));

        try (BackendStandIn server = BackendStandIn.start(TABS)) {
            // Retry makes the tabs request again, and this time TABS answers it.
            main.findViewById(R.id.main_retry).performClick();
            BackendStandIn.idleMainUntil(() -> visible(main, R.id.main_tab_bar));
            // The first tab shows the wallpaper module's home page for its key, the others its wallpaper page.
            assertTrue(page(main) instanceof ChargeCommonFragment);

            ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
            assertTrue(page(main) instanceof WallpaperFragment);
        }
    }

    @Test
    public void afterTheTabsTheRewardCountSetsTheRedDot() throws Exception {
        try (BackendStandIn server = BackendStandIn.start(TABS)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until MainActivity has sent at least one GET request to the running server.
            BackendStandIn.idleMainUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET ")));
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET ")));

            // Each MainPostAction invoke makes a new request that is answered with the count just
            // set: 3 shows the red dot and 0 hides it.
            server.answer("{\"\":true,\"data\":3}");
            new MainPostAction(main).invoke();
            BackendStandIn.idleMainUntil(() -> visible(main, R.id.main_red_dot));
            assertTrue(visible(main, R.id.main_red_dot));

            server.answer("{\"\":true,\"data\":0}");
            new MainPostAction(main).invoke();
            BackendStandIn.idleMainUntil(() -> !visible(main, R.id.main_red_dot));
            assertFalse(visible(main, R.id.main_red_dot));
        }
    }

    @Test
    public void anEmptyListShowsTheEmptyStateAndAHotLaunchBackToMainRefreshesIt() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":[]}")) {
            // The controller is kept so the test can drive the activity's lifecycle later.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            BackendStandIn.idleMainUntil(() -> visible(main, R.id.main_empty));
            assertTrue(visible(main, R.id.main_empty));

            // The next answer would bring tabs, but the empty state must stay until a return
            // counts as a hot launch.
            server.answer(TABS);
            PrefsUtils.putBoolean(StringDecryptor.decrypt(""), true); // the guide's reward is collected
            // A full pause, stop, restart and resume cycle simulates leaving the activity and
            // coming back to it.
            controller.pause().stop().restart().resume();
            assertTrue(visible(main, R.id.main_empty)); // an organic user's return is no hot launch

            // Marking the user as not organic makes the same return count as a hot launch. The
            // tabs are then fetched again and the first page appears.
            PrefsUtils.putBoolean("activation_organic_user", false);
            controller.pause().stop().restart().resume();
            BackendStandIn.idleMainUntil(() -> visible(main, R.id.main_tab_bar));
            assertTrue(page(main) instanceof ChargeCommonFragment);
        }
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Fragment page(MainActivity main) {
        // Tab clicks commit fragment transactions asynchronously. Without this flush,
        // findFragmentById could still return the previous page.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
    }
}
