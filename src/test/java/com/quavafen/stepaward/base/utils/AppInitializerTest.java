package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Shared by both tests; its shadow queues every activity start made through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startServicesReopensTheLaunchScreenWhileACodeAwaitsActivation() {
        // Nothing is pending before a code is stored, so the intent read after startServices can
        // only come from that call.
        assertNull(shadowOf(app).getNextStartedActivity()); // the app's own start, without a code

        PrefsUtils.putString("activation_code", "A1");
        AppInitializer.INSTANCE.startServices(app);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // NEW_TASK is needed because the start is made from an Application context rather than an
        // Activity.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the activated flag set, the same stored code no longer causes a relaunch.
        PrefsUtils.putBoolean("activation_activated", true);
        AppInitializer.INSTANCE.startServices(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openLinkRequestsTheUrlAndOpensItInTheBrowser() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            String url = CommonParams.buildUrl("promo");
            AppInitializer.INSTANCE.openLink(url);

            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
            BackendStandIn.idleMainUntil(() -> !server.requests().isEmpty());
            long answered = System.currentTimeMillis() + 500;
            BackendStandIn.idleMainUntil(() -> System.currentTimeMillis() > answered); // the answer, to no callback
            // The full request list is the assertion message, so a failure shows what actually
            // arrived.
            assertTrue(server.requests().toString(), server.requests().get(0).startsWith("GET /promo "));

            // An empty URL starts nothing at all.
            AppInitializer.INSTANCE.openLink("");
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
