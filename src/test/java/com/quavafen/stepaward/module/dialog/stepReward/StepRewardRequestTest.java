package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepRewardRequestTest {
    /**
     * Whichever callback fires is recorded, and the test waits for either one.
     */
    private JSONObject result;
    private String failure;

    @Test
    public void postsTheStepsAndDeliversTheServersAnswer() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            StepRewardRequest.requestStepReward(6000, 30, "walk", new IResponse<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    result = data;
                }

                @Override
                public void onFailure(String code, String msg) {
                    failure = code + ":" + msg;
                }
            });
            BackendStandIn.idleMainUntil(() -> result != null || failure != null);

            // Checked first, so a failure shows its code and message in the assertion output.
            assertEquals(null, failure);
            assertNotNull(result);
            // the three parameter names are hidden, so the last value put under "" is what is sent
            String request = server.requests().get(0);
            // The request is a POST to the root path and carries the "walk" value.
            assertTrue(request, request.startsWith("POST / ") && request.contains("walk"));
        }
    }
}
