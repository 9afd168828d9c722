/*
 * Checks AnalyticsReporter's URL building, and that each track method ends in exactly one call to
 * AdCoreSdk.openLaunchPage. ShadowAdCoreSdk replaces that static method and collects the JSON
 * strings passed to it. setUp clears them so each test counts from zero.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.belretro.distin.R;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.adcore.core.AdCoreSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsReporterTest.ShadowAdCoreSdk.class)
public class AnalyticsReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what the reporter hands to the ad SDK. */
    @Implements(AdCoreSdk.class)
    public static class ShadowAdCoreSdk {
        /**
         * Static because the shadowed method is static; it persists across tests unless cleared.
         */
        static final List<String> opened = new ArrayList<>();

        @Implementation
        protected static void openLaunchPage(Context context, String json) {
            opened.add(json);
        }
    }

    @Before
    public void setUp() {
        ShadowAdCoreSdk.opened.clear();
    }

    @Test
    public void buildUrlTakesTheDefaultHostOutsideDebugModeAndTheCustomHostInIt() {
        // The default host comes from the server_host resource, and custom_host is ignored while
        // the app is not debuggable.
        String host = app.getString(R.string.server_host);
        PrefsUtils.putString("custom_host", "http://h5.test/");
        assertEquals(host + "page", AnalyticsReporter.buildUrl("page"));

        // Setting FLAG_DEBUGGABLE on the live ApplicationInfo switches buildUrl to the custom
        // host. An empty custom host falls back to the default.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("http://h5.test/page", AnalyticsReporter.buildUrl("page"));
        PrefsUtils.putString("custom_host", "");
        assertEquals(host + "page", AnalyticsReporter.buildUrl("page"));
    }

    @Test
    public void eachTrackCallHandsAJsonWithItsDataObjectToOpenLaunchPage() throws Exception {
        AnalyticsReporter.trackEvent(app, "a");
        AnalyticsReporter.trackEventWithFlag(app, "b", true);
        AnalyticsReporter.trackDefaultEvent(app);
        AnalyticsReporter.trackStatusEvent(app, "c", true, false, "id");
        AnalyticsReporter.trackTaggedEvent(app, "d", true, "id");

        // Five track calls give five JSON strings, one each.
        assertEquals(5, ShadowAdCoreSdk.opened.size());
        for (String json : ShadowAdCoreSdk.opened) {
            // Each string must parse as JSON and hold an object under the key that
            // StringDecryptor.decrypt returns.
            assertNotNull(json, new JSONObject(json).optJSONObject(StringDecryptor.decrypt("")));
        }
    }
}
