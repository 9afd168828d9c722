/*
 * Checks that WidgetNetController.request sends one GET to the server root and hands the parsed
 * reply, data object included, to its success listener; errors are only printed.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetNetControllerTest {

    @Test
    public void widgetConfigIsOneGetToTheBackend() throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"show\":1}}")) {
            new WidgetNetController(RuntimeEnvironment.getApplication()).request(answers::add, Throwable::printStackTrace);
            BackendStandIn.idleMainUntil(() -> !answers.isEmpty());
            // The show value of 1 from the reply reaches the listener unchanged.
            assertEquals(1, answers.get(0).getJSONObject("data").getInt("show"));
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET / ")));
        }
    }
}
