package com.quavafen.stepaward.module.dialog.videoReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRewardPresenterTest {
    private int completed;

    @Test
    public void theRewardRequestReportsCompletionWhetherTheServerAnswersOrNot() throws Exception {
        VideoRewardPresenter presenter = new VideoRewardPresenter(RuntimeEnvironment.getApplication(), () -> completed++);
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            presenter.requestReward(2, 3000, 50);
            BackendStandIn.idleMainUntil(() -> completed == 1);
            assertEquals(1, completed);
            assertTrue(server.requests().get(0), server.requests().get(0).startsWith("POST "));
        }
        presenter.requestReward(2, 3000, 50); // no server now: the failure completes too
        BackendStandIn.idleMainUntil(() -> completed == 2);
        assertEquals(2, completed);
    }
}
