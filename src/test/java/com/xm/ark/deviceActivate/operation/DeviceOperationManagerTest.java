/*
 * Checks how DeviceOperationManager reacts to the activation answer stored by
 * DeviceActivateManager. Each test starts BackendStandIn with one activation answer, sends the
 * activation request, and waits until ActivationPrefs reports activation before the server closes.
 * requestOperation then reads the stored notice or cancel flags: it reports through the callback
 * whether the caller is intercepted and opens the stop page or the logout hint, or lets the caller
 * go on. The manager is a singleton nulled before and after each test, so no answer carries over.
 */
package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationPrefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceOperationManagerTest {
    /**
     * One entry per onResult call, holding its intercept flag; proceeded counts onProceed calls.
     */
    private final List<Boolean> results = new ArrayList<>();
    private int proceeded;
    private final OperationCallback callback = new OperationCallback() {
        @Override
        public void onResult(boolean intercept) {
            results.add(intercept);
        }

        @Override
        public void onProceed() {
            proceeded++;
        }
    };

    /**
     * Runs both before and after each test, so every test gets a new manager and leaves none
     * behind.
     */
    @Before
    @After
    public void setUp() {
        ReflectionHelpers.setStaticField(DeviceOperationManager.class, "instance", null);
    }

    // the answer's success flag sits under a hidden key, which reads as ""
    @Test
    public void aStopNoticeInTheActivationAnswerOpensTheStopPageWhoseExitEndsTheApp() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"code\":200,\"isShowNotice\":true,"
                + "\"noticeTitle\":\"Service stopped\",\"noticeContent\":\"<p>Thanks</p>\"}")) {
            // Sends the activation request; the answer arrives on a background thread and is
            // stored, so the wait below must finish before the server closes.
            DeviceActivateManager.getInstance().onPermissionResult(1);
            BackendStandIn.idleMainUntil(ActivationPrefs::isActivated);
        }
        assertTrue(ActivationPrefs.isActivated());

        // The stop notice makes requestOperation report interception at once and start
        // AppStopOperationActivity, marking the manager as navigating.
        DeviceOperationManager.getInstance().requestOperation(callback);
        assertEquals(List.of(true), results);
        assertTrue(DeviceOperationManager.getInstance().isNavigating());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<AppStopOperationActivity> controller = Robolectric.buildActivity(AppStopOperationActivity.class, opened).setup();
        AppStopOperationActivity page = controller.get();
        // title and content are kept under hidden preference keys that read the same, so the last one written shows
        assertEquals("<p>Thanks</p>", ((TextView) page.findViewById(R.id.operation_title)).getText().toString());
        // Back does not close the stop page; only the exit button finishes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.operation_exit_app).performClick();
        assertTrue(page.isFinishing());
        // Destroying the page clears the navigating flag, so a later requestOperation is not
        // treated as already navigating.
        controller.destroy();
        assertFalse(DeviceOperationManager.getInstance().isNavigating());
    }

    @Test
    public void theMainScreensStartOpensTheStopPageOfTheActivationAnswer() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"code\":200,\"isShowNotice\":true}")) {
            // The first start sends the activation request whose answer carries the notice.
            Robolectric.buildActivity(MainActivity.class).setup();
            BackendStandIn.idleMainUntil(ActivationPrefs::isActivated);
        }
        // the first start asks before the answer comes; the network check, whose service name is hidden, answers at once
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> opened = new ArrayList<>();
        // The main screen may start several pages, so every started intent is drained and only the
        // stop page's presence is required.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(AppStopOperationActivity.class.getName()));
    }

    @Test
    public void anActivationAnswerWithoutANoticeLetsTheAppGoOn() throws Exception {
        // Cleared first, so the wait below sees the flag set by this answer rather than one left
        // earlier.
        ActivationPrefs.setActivated(false);
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"code\":200,\"isShowNotice\":false}")) {
            DeviceActivateManager.getInstance().onPermissionResult(2);
            BackendStandIn.idleMainUntil(ActivationPrefs::isActivated);
        }
        assertTrue(ActivationPrefs.isActivated());
        DeviceOperationManager.getInstance().requestOperation(callback);

        // With no notice and no cancel flag the caller is not intercepted and no page is started.
        assertEquals(List.of(false), results);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAccountBeingCancelledHoldsTheCallerUntilTheUserKeepsIt() throws Exception {
        // The cancel flags make requestOperation intercept and open the logout hint instead of the
        // stop page.
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"code\":200,\"isCancelAccount\":true,\"isCanCancel\":true}")) {
            DeviceActivateManager.getInstance().onPermissionResult(1);
            BackendStandIn.idleMainUntil(ActivationPrefs::isActivated);
        }
        DeviceOperationManager.getInstance().requestOperation(callback);
        assertEquals(List.of(true), results);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogoutHintActivity.class.getName(), opened.getComponent().getClassName());

        LogoutHintActivity hint = Robolectric.buildActivity(LogoutHintActivity.class, opened).setup().get();
        // onProceed has not run yet: the caller stays held while the hint is open.
        assertEquals(0, proceeded);
        // Choosing to keep the account calls onProceed once and finishes the hint page.
        hint.findViewById(R.id.logout_hint_revoke).performClick();
        assertEquals(1, proceeded);
        assertTrue(hint.isFinishing());
    }
}
