/*
 * Drives a Robolectric activity through setup and then pause and stop, and checks which activity
 * the tracker reports as current and which foreground changes it posts on the default EventBus.
 * The test registers itself as a subscriber before building the activity, so the foreground event
 * fired during setup is caught. It unregisters in a finally block, so a failed assertion cannot
 * leave it feeding later tests.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.xm.ark.model.event.NotifyChangeForegroundEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker the SDK start registers follows the current page and posts the app's foreground changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    /**
     * Holds each event's code in posting order, so the assertion also checks that foreground came
     * before background.
     */
    private final List<Integer> changes = new ArrayList<>();

    @Subscribe
    public void onChange(NotifyChangeForegroundEvent event) {
        changes.add(event.getWhat());
    }

    @Test
    public void postsForegroundAndBackgroundAndKeepsTheCurrentPage() {
        EventBus.getDefault().register(this);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            assertSame(controller.get(), ActivityLifecycleTracker.getCurrentActivity());
            controller.pause().stop();
            assertEquals(List.of(NotifyChangeForegroundEvent.FOREGROUND, NotifyChangeForegroundEvent.BACKGROUND), changes);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
