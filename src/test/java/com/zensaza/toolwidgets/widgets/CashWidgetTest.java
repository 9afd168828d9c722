/*
 * Covers the cash widget under Robolectric. Creating a widget through ShadowAppWidgetManager
 * renders its layout and starts CashWidgetService, which runService carries through to the end of
 * its work. A headline tap opens WidgetTransplantActivity, which forwards to LaunchActivity and
 * finishes. With code 90, the activity disposes the tick and refresh timers, restarts the service
 * for the widget's id and moves the phase to 2. The timers live in static state, so tearDown
 * cancels them after each test.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecryptor;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.zensaza.toolwidgets.R;
import com.zensaza.toolwidgets.activity.WidgetTransplantActivity;
import com.zensaza.toolwidgets.service.CashWidgetService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class CashWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app widget manager; it creates widget instances for a provider and inflates
     * the views they show.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @After
    public void tearDown() {
        // The timers sit in static fields of the service's companion, so without this they would
        // outlive one test and run into the next.
        CashWidgetService.Companion.cancelTimer();
    }

    /** Runs the service the way the system starts it, up to the end of its work on the service thread. */
    static <T extends Service> T runService(Class<T> type, Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1, as for a first start by the system.
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // The service does its work on the looper in its private mServiceLooper field; idling that
        // looper runs the queued work to completion before the method returns.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        // Throws a NullPointerException on the next line if no foreground notification was posted;
        // otherwise it checks that the notification's channel exists, which a foreground
        // notification needs.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        return service;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void addedWidgetShowsItsViewsTheServiceRefreshesItAndATapOpensTheMainScreen() {
        // Creating the widget makes the provider update, which fills the views and also starts the
        // service read below.
        int id = widgets.createWidget(CashWidget.class, R.layout.layout_stander_widget);
        TextView headline = widgets.getViewFor(id).findViewById(R.id.widget_headline);
        assertEquals(app.getString(R.string.widget_cash_headline), headline.getText().toString());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CashWidgetService.class.getName(), started.getComponent().getClassName());
        runService(CashWidgetService.class, started);

        // performClick fires the click intent set on the headline; Robolectric records the
        // resulting activity start.
        widgets.getViewFor(id).findViewById(R.id.widget_headline).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetTransplantActivity.class.getName(), tap.getComponent().getClassName());

        // Building the recorded intent into a real activity runs its onCreate, which starts
        // LaunchActivity and finishes at once.
        Activity transplant = Robolectric.buildActivity(WidgetTransplantActivity.class, tap).setup().get();
        assertEquals(LaunchActivity.class.getName(), shadowOf(transplant).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transplant.isFinishing());
    }

    @Test
    public void startEarningTapStopsTheTimersRefreshesTheWidgetAndEndsTheEarningPhase() {
        int id = widgets.createWidget(CashWidget.class, R.layout.layout_stander_widget);
        // Drops the service start caused by the new widget, so the next started service read later
        // is the one caused by the tap.
        shadowOf(app).clearStartedServices();
        // The expected phase depends on the wall clock. At 14:00 HOUR_OF_DAY is 14, so phase 1 is
        // expected; at 09:00 it is 9, so phase 2.
        boolean afternoon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
        assertEquals(afternoon ? 1 : 2, CashWidgetService.Companion.getPhase());
        CashWidgetService.Companion.startTickTimer(app);
        CashWidgetService.Companion.startRefreshTimer(app);
        // refreshDisposable has no accessor, so it is read from the private static field to check
        // later that it was disposed.
        Disposable refresh = ReflectionHelpers.getStaticField(CashWidgetService.class, "refreshDisposable");

        Intent tap = new Intent(app, WidgetTransplantActivity.class).putExtra(StringDecryptor.decrypt(""), 90);
        Activity transplant = Robolectric.buildActivity(WidgetTransplantActivity.class, tap).setup().get();

        assertTrue(CashWidgetService.Companion.getTimerDisposable().isDisposed());
        assertTrue(refresh.isDisposed());
        Intent service = shadowOf(app).getNextStartedService();
        // The refresh request names exactly the one widget created above, in its int array extra.
        assertArrayEquals(new int[]{id}, service.getIntArrayExtra(StringDecryptor.decrypt("")));
        assertEquals(LaunchActivity.class.getName(), shadowOf(transplant).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, CashWidgetService.Companion.getPhase());
        assertTrue(transplant.isFinishing());
    }

    @Test
    public void tapWithoutACodeOrForAnAppThatIsNotInstalledFinishesWithoutOpeningAnything() {
        // With no code extra at all, the activity finishes and starts nothing.
        Activity empty = Robolectric.buildActivity(WidgetTransplantActivity.class,
                new Intent(app, WidgetTransplantActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Code 30 also ends with the activity finished and no activity started.
        Intent tap = new Intent(app, WidgetTransplantActivity.class).putExtra(StringDecryptor.decrypt(""), 30);
        Activity other = Robolectric.buildActivity(WidgetTransplantActivity.class, tap).setup().get();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
