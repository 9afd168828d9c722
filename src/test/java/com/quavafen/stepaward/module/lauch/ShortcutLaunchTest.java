/*
 * Starts LaunchActivity and LaunchAdActivity with the intents that launcher shortcuts carry and
 * follows each one to MainActivity. The flow is observed through analytics event names. setUp
 * starts the SensorsData SDK with a callback that records every tracked event name. It also zeroes
 * ToolLaunchService's static lastRequestTime, so each test begins from the same request time
 * whatever ran before. launch returns the live events list, which is cleared on its next call, so
 * a caller must read the result before launching again.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.presenter.ShortCutManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivationPrefs;
import unnamed.ToolLaunchService;

/** The launcher shortcuts' intents, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets events be appended from any thread while idleMainUntil's condition
     * iterates over it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // The SDK must be started before its shared instance can take the track callback.
        SensorsDataAPI.startWithConfigOptions(app, new SAConfigOptions(""));
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> events.add(name));
        // Static fields outlive a test, so the field is reset before every test.
        ReflectionHelpers.setStaticField(ToolLaunchService.class, "lastRequestTime", 0L);
    }

    @Test
    public void pinnedShortcutIntentTracksTheClickAndOpensMainThroughTheToolLaunch() throws Exception {
        Intent pinned = new Intent(app, LaunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY)
                .putExtra(ShortCutManager.extraKey, ShortCutManager.extraKey);
        assertTrue(events.toString(), launch(pinned).contains("shortcut_click"));
        // A plain launch intent must also reach MainActivity but record no shortcut_click, so the
        // click event depends on the extra alone.
        assertFalse(events.toString(), launch(new Intent(app, LaunchActivity.class)).contains("shortcut_click"));
    }

    private List<String> launch(Intent intent) throws Exception {
        events.clear();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.SPLASH_MILLIS));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // tool_launch is tracked after MainActivity has been started. Waiting for it ensures every
        // event of that launch is recorded before the list is returned.
        BackendStandIn.idleMainUntil(() -> events.contains("tool_launch"));
        return events;
    }

    @Test
    public void dynamicShortcutIntentAsksTheLaunchIntervalAndOpensMainAfterTheAd() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":true}")) {
            Intent dynamic = new Intent(app, LaunchAdActivity.class).setPackage(app.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(StringDecryptor.decrypt(""), true);
            Activity ad = Robolectric.buildActivity(LaunchAdActivity.class, dynamic).setup().get();
            // Activation is recorded once the launch answer arrives, so waiting on it shows the
            // request has completed.
            BackendStandIn.idleMainUntil(ActivationPrefs::isActivated);
            assertTrue(server.requests().get(0).startsWith("GET /launch "));

            // One millisecond before AD_MILLIS nothing has been started. One millisecond more
            // starts MainActivity, which pins the delay exactly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchAdActivity.AD_MILLIS - 1));
            assertNull(shadowOf(ad).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
