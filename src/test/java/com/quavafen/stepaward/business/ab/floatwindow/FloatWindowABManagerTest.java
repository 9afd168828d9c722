package com.quavafen.stepaward.business.ab.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.business.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowABManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every bean handed to a callback, in order.
     */
    private final List<FloatWindowABBean> answers = new ArrayList<>();
    private BackendStandIn server;

    @Before
    public void setUp() {
        // Clearing the singleton gives each test a fresh manager; otherwise beans and callbacks
        // from an earlier test would leak in.
        ReflectionHelpers.setStaticField(FloatWindowABManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void initFetchesOnceADayAnsweringWaitingCallbacksOnArrivalAndLaterOnesAtOnce() throws Exception {
        server = BackendStandIn.start("{\"\":true,\"data\":{\"group\":\"B\"}}");
        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        manager.addCallback(answers::add);
        manager.init(app);
        // init answers asynchronously: nothing is delivered until the main looper runs.
        assertTrue(answers.isEmpty());
        BackendStandIn.idleMainUntil(() -> !answers.isEmpty() && !server.requests().isEmpty());
        assertEquals("B", answers.get(0).getGroup());
        // The fetch is a POST to the root path.
        assertTrue(server.requests().get(0).startsWith("POST / "));

        manager.addCallback(answers::add);
        // A callback added after the answer is called synchronously, and with the very same bean
        // object.
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));

        // a new start on the same day reads the cache instead of asking: the callback is answered at once
        ReflectionHelpers.setStaticField(FloatWindowABManager.class, "instance", null);
        FloatWindowABManager.getInstance().addCallback(answers::add);
        FloatWindowABManager.getInstance().init(app);
        // The third callback is answered straight from the cache, and the request count stays at
        // 1.
        assertEquals(3, answers.size());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void aFailedFetchFallsBackToTheCachedBean() throws Exception {
        // Seeds the cache under the same preference file and key the manager reads, so the
        // fallback has a bean with group "C" to return.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app, StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        prefs.putString(StringDecryptor.decrypt(""), bean("C").toJsonString());
        prefs.save();
        // This body carries no data object, so the fetch fails.
        server = BackendStandIn.start("{\"\":42}");

        FloatWindowABManager.getInstance().addCallback(answers::add);
        FloatWindowABManager.getInstance().init(app);
        BackendStandIn.idleMainUntil(() -> !answers.isEmpty() && !server.requests().isEmpty());
        assertEquals("C", answers.get(0).getGroup());
        // A single request is made; the failure is not retried.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void matchesGroupNeedsTheHiddenGroupAndOrEmptyAlsoTakesNoBean() {
        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        // Built with the same decrypted group name the manager compares against.
        FloatWindowABBean hidden = bean(StringDecryptor.decrypt(""));
        FloatWindowABBean other = bean("B");

        // With no bean, matchesGroup is false but matchesGroupOrEmpty is true; for beans the two
        // agree.
        assertFalse(manager.matchesGroup(null));
        assertTrue(manager.matchesGroupOrEmpty(null));
        assertTrue(manager.matchesGroup(hidden));
        assertTrue(manager.matchesGroupOrEmpty(hidden));
        assertFalse(manager.matchesGroup(other));
        assertFalse(manager.matchesGroupOrEmpty(other));
    }

    /**
     * Builds a bean with only its group set.
     */
    private static FloatWindowABBean bean(String group) {
        FloatWindowABBean bean = new FloatWindowABBean();
        bean.setGroup(group);
        return bean;
    }
}
