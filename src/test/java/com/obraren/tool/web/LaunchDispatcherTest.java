/*
 * Checks that LaunchDispatcher offers a URL to the registered module handlers until one accepts
 * it, and returns false when none does. Both handlers report through record into the static
 * handled list, so the list shows which handler took which URL and in what order.
 */
package com.obraren.tool.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Protocol URLs go down the chain of handlers that the app's start loaded (META-INF/services of the test classes). */
@RunWith(RobolectricTestRunner.class)
public class LaunchDispatcherTest {
    /**
     * Static because the handlers are created outside the test. It is cleared at the start of the
     * test since it outlives each run.
     */
    static final List<String> handled = new ArrayList<>();

    @Test
    public void aUrlReachesTheHandlerOfItsModuleAndAnUnknownOneIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        handled.clear();

        assertTrue(new LaunchDispatcher().launch(context, "wallpaper://detail?id=3"));
        assertTrue(new LaunchDispatcher().launch(context, "step://sign"));
        assertFalse(new LaunchDispatcher().launch(context, "https://example.org/"));
        assertEquals(List.of("WallpaperHandle:wallpaper://detail?id=3", "StepHandle:step://sign"), handled);
    }

    public static class StepHandle extends BaseModuleProtocolHandle {
        @Override
        protected boolean handleLaunch(Context context, String url) {
            return record("StepHandle", url, "step://");
        }
    }

    public static class WallpaperHandle extends BaseModuleProtocolHandle {
        @Override
        protected boolean handleLaunch(Context context, String url) {
            return record("WallpaperHandle", url, "wallpaper://");
        }
    }

    /**
     * Accepts only URLs that start with the handler's scheme, so each handler refuses the other's
     * URL and the https one falls through to false.
     */
    static boolean record(String name, String url, String scheme) {
        if (url.startsWith(scheme)) {
            handled.add(name + ":" + url);
            return true;
        }
        return false;
    }
}
