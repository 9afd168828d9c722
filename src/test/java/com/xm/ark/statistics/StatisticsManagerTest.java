/*
 * Exercises StatisticsManager's event upload against a local server from BackendStandIn. Tracked
 * events are posted in batches to /statistics/upload and counted by uploaded. While the module
 * service's disableAndroidId field is true, events are held back; they are flushed once it turns
 * off and the app leaves the foreground. StatisticsClient's static instance is cleared before each
 * test and disableAndroidId is reset after each, because both are process-wide. SceneUrlBuilder's
 * query appending is checked last.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import unnamed.StatisticsClient;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The module service is process-wide, and the tests flip its disableAndroidId field by
     * reflection.
     */
    private final IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);

    @Before
    public void setUp() {
        // a fresh upload queue: no events left over from other tests, no event filter yet
        ReflectionHelpers.setStaticField(StatisticsClient.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Put back so later tests in the same process upload normally.
        ReflectionHelpers.setField(service, "disableAndroidId", false);
    }

    /** Events uploaded so far (the server answers success, so none is sent twice); their names and fields are kept under hidden keys (""), so only the count shows. */
    private static int uploaded(BackendStandIn server) {
        int count = 0;
        for (String line : server.requests()) {
            if (line.startsWith("POST /statistics/upload ")) {
                try {
                    // The body starts at the first '{' in the request line, and the array's length
                    // is that batch's event count. For example, batches of 2 and 1 give 3.
                    count += new JSONObject(line.substring(line.indexOf('{'))).getJSONArray("").length();
                } catch (JSONException e) {
                    // A body that is not JSON fails the test and shows the whole line.
                    throw new AssertionError(line, e);
                }
            }
        }
        return count;
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        // Every upload is answered as a success, so no batch is resent and the count only grows.
        try (BackendStandIn server = BackendStandIn.start("{\"\": true}")) {
            StatisticsManager.getInstance(context).trackKeyValue("reward_step", "opened");
            StatisticsManager.getInstance(context).trackMapEvent("coin_dialog", Map.of("coins", 30));
            // the device info sets the upload filter, which would also judge events still on their way
            BackendStandIn.idleMainUntil(() -> uploaded(server) == 2);
            StatisticsManager.getInstance(context).sendDeviceInfo();
            BackendStandIn.idleMainUntil(() -> uploaded(server) == 3);
            // If the count is off, the message lists every request sent.
            assertEquals(server.requests().toString(), 3, uploaded(server));
        }
    }

    @Test
    public void whileTheAndroidIdIsOffEventsWaitAndGoOutOnceItIsOnAndTheAppLeavesTheScreen() throws Exception {
        ReflectionHelpers.setField(service, "disableAndroidId", true);
        try (BackendStandIn server = BackendStandIn.start("{\"\": true}")) {
            StatisticsManager manager = StatisticsManager.getInstance(context);
            manager.trackMapEvent("first_wait", Map.of());
            manager.trackMapEvent("second_wait", Map.of());
            // still off: leaving the screen keeps them waiting (and no longer trips over the list it walks)
            manager.onForegroundChanged(false);
            // There is no upload to wait for, so a fixed pause gives any stray upload time to
            // arrive before the test checks that none did.
            Thread.sleep(500);
            assertEquals(server.requests().toString(), 0, uploaded(server));

            ReflectionHelpers.setField(service, "disableAndroidId", false);
            // The same call now flushes both waiting events.
            manager.onForegroundChanged(false);
            BackendStandIn.idleMainUntil(() -> uploaded(server) == 2);
            assertEquals(server.requests().toString(), 2, uploaded(server));
        }
    }

    @Test
    public void sceneParamsAreAddedToAUrlButNotToAnEmptyOne() {
        SceneAdPath path = new SceneAdPath("home", "banner");
        // the parameter names are hidden strings and read as ""
        assertEquals("https://a.example/page?=home&=banner", SceneUrlBuilder.appendSceneParams("https://a.example/page", path));
        // An empty URL comes back empty, with no parameters added.
        assertEquals("", SceneUrlBuilder.appendSceneParams("", path));
    }
}
