/*
 * Runs InnerBuyModel's commodity list, order, order status and subscribe calls against a local
 * server from BackendStandIn, collecting JSON answers and Volley errors in lists. The default
 * reply is a success that lists two commodities. Tests replace it with server.answer, and the
 * server is closed after each test.
 */
package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.obraren.tool.network.BackendStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InnerBuyModelTest {
    private final InnerBuyModel model = new InnerBuyModel(RuntimeEnvironment.getApplication());
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<VolleyError> errors = new ArrayList<>();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start("{\"\":true,\"data\":[{\"commodityCode\":\"vip_month\"},{\"commodityCode\":\"vip_year\"}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listsCommoditiesThenOrdersAndReadsTheOrderWithoutAPaidState() throws Exception {
        model.queryCommodityList("mine", answers::add, errors::add);
        BackendStandIn.idleMainUntil(() -> answers.size() == 1);
        // The listener gets the whole reply, data array included, so index 1 is vip_year.
        assertEquals("vip_year", answers.get(0).getJSONArray("data").getJSONObject(1).getString("commodityCode"));

        // the stand-in now answers as it does by default: nothing in it marks an order paid
        server.answer(new String(Files.readAllBytes(Path.of("stubs/backend/data.json"))));
        model.orderWithCommodity("mine", "vip_month", 1, 2, answers::add, errors::add);
        model.queryOrderStatus("order-1", answers::add, errors::add);
        // The order and status requests run together, and answers reaches 3 once both have
        // returned after the list.
        BackendStandIn.idleMainUntil(() -> answers.size() == 3);
        assertTrue(errors.isEmpty());
        // the order's keys are hidden and read the same, so only the last one put (the pay method) is sent
        assertTrue(server.requests().toString(), server.requests().contains("POST / {\"\":2}"));
        // The status request sends only the order id.
        assertTrue(server.requests().toString(), server.requests().contains("POST / {\"\":\"order-1\"}"));
        // The data object is missing, and optJSONObject returns null instead of throwing.
        assertNull(answers.get(2).optJSONObject("data"));
    }

    @Test
    public void aRefusedOrderReachesTheErrorListener() throws Exception {
        server.answer("{\"\":false}");
        // Even with a null first argument the subscribe is sent, and the refusal reaches only the
        // error listener.
        model.subscribeWithCommodity(null, "vip_month", 1, answers::add, errors::add);
        BackendStandIn.idleMainUntil(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
        assertTrue(answers.isEmpty());
    }
}
