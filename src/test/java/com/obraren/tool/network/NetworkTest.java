/*
 * Drives Network requests against a local BackendStandIn server and checks what reaches the server
 * and what the IResponse callbacks receive. Each test primes the server's answer and fires a
 * request whose callback stores into the shared result or failure field. It then pumps the main
 * looper until one of those fields is set. setUp must call Network.init before any request and
 * starts a fresh server, and tearDown closes it, so each test sees only its own requests.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private BackendStandIn server;
    /**
     * Written by the callbacks and polled by idleMainUntil; the failure test also stores a
     * code:msg pair here.
     */
    private Object result;
    private String failure;

    /**
     * Target bean for the data payload, filled from the JSON keys name and count.
     */
    public static class Item {
        public String name;
        public int count;
    }

    @Before
    public void setUp() throws Exception {
        Network.init(RuntimeEnvironment.getApplication());
        server = BackendStandIn.start("{}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void postSendsParamsAndDeliversTheBeanBuiltFromTheData() throws Exception {
        // The envelope carries an object under data, which should come back as a single Item.
        server.answer("{\"\":true,\"data\":{\"name\":\"walk\",\"count\":3}}");
        Network.post(CommonParams.buildUrl("reward")).addParam("steps", 12).execute(new IResponse<Item>() {
            @Override
            public void onSuccess(Item item) {
                result = item;
            }

            @Override
            public void onFailure(String code, String msg) {
                failure = code;
            }
        });
        // Callbacks arrive on the main looper, so the test has to pump it. Stopping on either
        // field lets a failed request end the wait at once.
        BackendStandIn.idleMainUntil(() -> result != null || failure != null);

        Item item = (Item) result;
        assertEquals("walk", item.name);
        assertEquals(3, item.count);
        String request = server.requests().get(0);
        // The first recorded request starts with the method and path, and its body holds the
        // addParam pair as JSON, so steps 12 appears as "steps":12.
        assertTrue(request, request.startsWith("POST /reward ") && request.contains("\"steps\":12"));
    }

    @Test
    public void listDataIsParsedIntoTheListType() throws Exception {
        server.answer("{\"\":true,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        // The callback's type argument List<Item> decides the parse target, so the JSON array
        // becomes a List of Item.
        Network.get(CommonParams.buildUrl("tabs")).execute(new IResponse<List<Item>>() {
            @Override
            public void onSuccess(List<Item> items) {
                result = items;
            }

            @Override
            public void onFailure(String code, String msg) {
                failure = code;
            }
        });
        BackendStandIn.idleMainUntil(() -> result != null || failure != null);

        List<?> items = (List<?>) result;
        assertEquals(2, items.size());
        assertEquals("b", ((Item) items.get(1)).name);
        assertTrue(server.requests().get(0).startsWith("GET /tabs "));
    }

    @Test
    public void aCallbackThatExtendsAGenericClassOfItsOwnGetsTheDataUntyped() throws Exception {
        server.answer("{\"\":true,\"data\":{\"name\":\"walk\"}}");
        // Recorder<Object> implements IResponse itself, so this anonymous subclass names no
        // IResponse type argument of its own. The data therefore arrives in whatever untyped form
        // the parser gives, and only its text is checked.
        Network.get(CommonParams.buildUrl("item")).execute(new Recorder<Object>() { });
        BackendStandIn.idleMainUntil(() -> result != null || failure != null);
        assertTrue(String.valueOf(result), String.valueOf(result).contains("walk"));
    }

    @Test
    public void failureEnvelopeAndStoppedServerReachOnFailure() throws Exception {
        // the success flag, code and message keys are all hidden, so all three read the same value
        server.answer("{\"\":42}");
        Network.post(CommonParams.buildUrl("")).execute(failureRecorder());
        BackendStandIn.idleMainUntil(() -> failure != null);
        // Every key reads 42, so code and message are both 42 and the recorder stores 42:42.
        assertEquals("42:42", failure);

        failure = null;
        // With the server gone, the request fails before any envelope exists, and that failure is
        // reported with code -1.
        server.close();
        Network.post(CommonParams.buildUrl("")).execute(failureRecorder());
        BackendStandIn.idleMainUntil(() -> failure != null);
        assertTrue(failure, failure.startsWith("-1:"));
    }

    /** Declares IResponse itself, so a subclass of it declares no generic interface of its own. */
    private abstract class Recorder<T> implements IResponse<T> {
        @Override
        public void onSuccess(T o) {
            result = o;
        }

        @Override
        public void onFailure(String code, String msg) {
            failure = code;
        }
    }

    /**
     * Stores code:msg on failure, and writes success if the request unexpectedly succeeds, so the
     * waits on failure still end and the assertion shows what happened.
     */
    private IResponse<Object> failureRecorder() {
        return new IResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                failure = "success";
            }

            @Override
            public void onFailure(String code, String msg) {
                failure = code + ":" + msg;
            }
        };
    }
}
