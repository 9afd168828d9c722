/*
 * Drives LoginPresenter with this test class acting as both its ILoginView and an EventBus
 * subscriber. View callbacks land in calls as short strings, and posted TypedEvents land in
 * events. Each test gets its answers from a BackendStandIn server and idles the main looper until
 * a callback arrives. The recorded strings then show both the order and the number of outcomes.
 * Registering in setUp and unregistering in tearDown keep exactly one subscription per test.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.business.event.TypedEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ILoginView;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest implements ILoginView {
    private final List<Object> events = new ArrayList<>();
    /**
     * Records each callback as "success", "failed:" plus the message, or "select:" plus the device
     * count. A whole sequence can then be compared as one string, such as two entries for a
     * success followed by a failure.
     */
    private final List<String> calls = new ArrayList<>();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        // Registration happens before the presenter is built, so an event from its first login
        // cannot be missed.
        EventBus.getDefault().register(this);
        presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), this);
    }

    @After
    public void tearDown() {
        // Without this, the default EventBus would keep this instance subscribed, and later tests'
        // events would also land in its list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TypedEvent event) {
        events.add(event);
    }

    @Test
    public void loginByCodeSavesTheMobileAndPostsTheLoginEvent() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            presenter.loginByCode("13800000000", "1234");
            BackendStandIn.idleMainUntil(() -> !calls.isEmpty());

            assertEquals("[success]", calls.toString());
            assertTrue(server.requests().get(0), server.requests().get(0).contains("13800000000"));
            TypedEvent event = (TypedEvent) events.get(0);
            // The login event is identified by its code, 3, and carries the LoginResultBean with
            // the mobile number saved from the request.
            assertEquals(3, event.getCode());
            assertEquals("13800000000", ((LoginResultBean) event.getData()).getMobile());
        }
    }

    @Test
    public void loginSavesTheServersTokenAndAFailureReachesTheViewWithoutAnEvent() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"token\":\"t-42\"}}")) {
            presenter.login("138", "1234", "walker", "pw", null);
            BackendStandIn.idleMainUntil(() -> !calls.isEmpty());
            assertEquals("[success]", calls.toString());
            // The token from the answer is stored where CommonParams reads it, and the same value
            // travels in the event's bean.
            assertEquals("t-42", CommonParams.getToken());
            assertEquals("t-42", ((LoginResultBean) ((TypedEvent) events.get(0)).getData()).getToken());

            // From now on the server gives the failure body. Its message must reach onLoginFailed
            // unchanged.
            server.answer("{\"\":\"wrong code\"}");
            presenter.login("138", "0000", "walker", "pw", null);
            BackendStandIn.idleMainUntil(() -> calls.size() > 1);
            assertEquals("[success, failed:wrong code]", calls.toString());
            // The failed login posts no event, so the count stays at the one from the successful
            // login.
            assertEquals(1, events.size());
        }
    }

    @Test
    public void multiUserModeOffersTheDevicesOfAMobileWithSeveralAccounts() throws Exception {
        // With multi-user mode on, an answer marking several users with two entries leads to
        // showSelectDevice with 2 devices. It also leads to no further request and no success
        // callback.
        PrefsUtils.putBoolean("account_multi_user_mode", true);
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"isManyUser\":1,\"userMessageDtos\":[{},{}]}}")) {
            presenter.login("138", "1234", "walker", "pw", null);
            BackendStandIn.idleMainUntil(() -> !calls.isEmpty());
            assertEquals("[select:2]", calls.toString());
            assertEquals(1, server.requests().size());
        }
    }

    @Test
    public void testModeSkipsTheServerAndADestroyedPresenterStaysQuiet() throws Exception {
        // In test mode, login calls back synchronously. calls is checked without idling, and no
        // request or event is made.
        PrefsUtils.putBoolean("activation_test_mode", true);
        presenter.login("138", "1234", "walker", "pw", null);
        assertEquals("[success]", calls.toString());
        assertTrue(events.isEmpty());

        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            // After destroy, the next login still reaches the server and posts its event, but
            // calls keeps only the earlier success.
            presenter.destroy();
            presenter.loginByCode("138", "1234");
            BackendStandIn.idleMainUntil(() -> !events.isEmpty());
            assertEquals(1, events.size()); // the event is still posted for the rest of the app
            assertEquals("[success]", calls.toString());
        }
    }

    @Override
    public void onLoginFailed(String message) {
        calls.add("failed:" + message);
    }

    @Override
    public void showSelectDevice(SelectDeviceBean bean) {
        // Only the device count is recorded, which is all the multi-user test compares.
        calls.add("select:" + bean.getDevices().size());
    }

    @Override
    public void onLoginSuccess() {
        calls.add("success");
    }
}
