/*
 * Drives MineSettingPresenter.logout against BackendStandIn. The test acts both as the view and as
 * an EventBus subscriber, so view callbacks and posted events go into one ordered list. A failure
 * answer must show the server's message and keep the saved token. A success answer must clear the
 * token, post the event with code 4 and then call onLogoutSuccess, in that order.
 */
package com.quavafen.stepaward.module.mineSetting;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.network.CommonParams;
import com.quavafen.stepaward.business.event.TypedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineSettingPresenterTest implements MineSettingView {
    /**
     * Both view callbacks and the event subscriber add to this list, so its contents show the
     * order in which event and callback arrived.
     */
    private final List<String> calls = new ArrayList<>();

    @Subscribe
    public void onEvent(TypedEvent event) {
        calls.add("event:" + event.getCode());
    }

    @Test
    public void logoutClearsTheTokenAndPostsTheLogoutEventAndAFailureShowsTheServersMessage() throws Exception {
        CommonParams.saveToken("t-42");
        MineSettingPresenter presenter = new MineSettingPresenter(RuntimeEnvironment.getApplication(), this);
        // Unregistered in finally, so a failed assertion does not leave this instance subscribed
        // on the default bus for later tests.
        EventBus.getDefault().register(this);
        try (BackendStandIn server = BackendStandIn.start("{\"\":\"try later\"}")) {
            presenter.logout();
            // Logout answers asynchronously; the wait runs the main looper until the first
            // callback arrives.
            BackendStandIn.idleMainUntil(() -> !calls.isEmpty());
            assertEquals("[error:try later]", calls.toString());
            assertEquals("t-42", CommonParams.getToken());

            // The same server gets a new answer; the second logout waits for a second entry, not
            // the first one again.
            server.answer("{\"\":true,\"data\":{}}");
            presenter.logout();
            BackendStandIn.idleMainUntil(() -> calls.size() > 1);
            assertEquals("[error:try later, event:4, logout]", calls.toString());
            assertEquals("", CommonParams.getToken());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLogoutSuccess() {
        calls.add("logout");
    }

    @Override
    public void showError(String message) {
        calls.add("error:" + message);
    }
}
