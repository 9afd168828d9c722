/*
 * Exercises CoinProvider's balance, config, add, subtract and withdraw calls against a local
 * server from BackendStandIn. Successful results go into one list and CommonResp errors into
 * another. SignInStandIn sets which account is signed in on the DEVICE, WX and ALI services.
 * tearDown signs all three out and closes the server so no login carries into the next test.
 * server.answer swaps the reply mid-test, and later requests see the new answer.
 */
package com.xm.ark.support.functions.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.signin.SignInStandIn;
import com.xm.ark.support.functions.common.CommonResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinProviderTest {
    private final List<Object> results = new ArrayList<>();
    private final List<CommonResp> errors = new ArrayList<>();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // The default reply is a success unless a test calls answer.
        server = BackendStandIn.start("{\"\":true}");
    }

    @After
    public void tearDown() {
        server.close();
        for (String service : new String[]{SignInStandIn.DEVICE, SignInStandIn.WX, SignInStandIn.ALI}) {
            SignInStandIn.setAccount(service, null);
        }
    }

    @Test
    public void balanceIsAskedForAfterTheDeviceLoginAndItsDataStopsAtTheHiddenKey() throws Exception {
        SignInStandIn.setAccount(SignInStandIn.DEVICE, "u1");
        // A device account lets the balance request go out with the user id as its body.
        CoinProvider.getInstance().getUserCoinInfo("u1", results::add, errors::add);
        // the data sits under a hidden key that reads the same as the success flag, so it parses "true"
        assertThrows(com.alibaba.fastjson.JSONException.class,
                () -> BackendStandIn.idleMainUntil(() -> false));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.matches("POST /? \\{\"userId\":\"u1\"}")));
        // The failure stops the call before either listener runs.
        assertTrue(results.isEmpty() && errors.isEmpty());
    }

    @Test
    public void aConfigAnswerWithoutItsObjectReachesTheErrorListener() throws Exception {
        SignInStandIn.setAccount(SignInStandIn.DEVICE, "u1");
        CoinProvider.getInstance().getCoinConfig("c1", results::add, errors::add);
        // The default reply has no config object, so the result goes to the error listener.
        BackendStandIn.idleMainUntil(() -> !errors.isEmpty());
        assertTrue(results.isEmpty());
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("\"configId\":\"c1\"")));
    }

    @Test
    public void addAndSubtractSendTheirCoinsAndServerRefusalsReachTheErrorListenerEvenWithoutLogin() throws Exception {
        // A refusing reply, so both calls end at the error listener.
        server.answer("{\"\":false}");
        // an ad id with no ad in the cache pools adds without the ad's eCPM
        CoinProvider.getInstance().addCoin("u1", 3, 20.0, "no-such-ad", results::add, errors::add);
        CoinProvider.getInstance().subtractCoin("u1", 3, 5.0, results::add, errors::add);
        BackendStandIn.idleMainUntil(() -> errors.size() == 2);

        assertEquals(2, errors.size());
        assertTrue(results.isEmpty());
        // The doubles 20.0 and 5.0 go out as 20 and 5, and each body holds only userId, type and
        // coin.
        assertTrue(server.requests().toString(), server.requests().contains("POST / {\"userId\":\"u1\",\"type\":3,\"coin\":20}"));
        assertTrue(server.requests().toString(), server.requests().contains("POST / {\"userId\":\"u1\",\"type\":3,\"coin\":5}"));
    }

    @Test
    public void addForAPooledAdSendsTheAdsEcpmAndSource() throws Exception {
        // This reply is the ad position config the preloader reads: one cached banner ad with an
        // eCPM of 12.5.
        server.answer("{\"\":true,\"data\":{\"adPosName\":\"coin\",\"adPositionType\":2,\"enableCache\":true,"
                + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"coin-pool-banner\",\"adType\":2,\"adEcpm\":12.5}]}}");
        List<String> events = new ArrayList<>();
        AdWorker preloader = new AdWorker(Robolectric.buildActivity(Activity.class).setup().get(),
                new SceneAdRequest("pos-coin"), new AdWorkerParams(), new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }
        });
        preloader.preload();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());
        // The loaded ad's session id is the id addCoin looks up in the pool.
        String adId = preloader.getCurrentLoader().getSessionId();

        // Switched to a refusal so addCoin ends at the error listener once its request is sent.
        server.answer("{\"\":false}");
        CoinProvider.getInstance().addCoin("u1", 3, 20.0, adId, results::add, errors::add);
        BackendStandIn.idleMainUntil(() -> !errors.isEmpty());
        // The request carries the pooled ad's id and an ecpm field besides the coin count.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r ->
                r.contains("\"adId\":\"" + adId + "\"") && r.contains("\"ecpm\":") && r.contains("\"coin\":20")));
    }

    @Test
    public void withdrawSignsInFirstAndIsRefusedWithoutAnAccount() throws Exception {
        // With no account signed in, the withdraw fails locally with code -1 and sends no request.
        CoinProvider.getInstance().withdrawApplyWithdrawId(1, "w1", "acc", results::add, errors::add);
        BackendStandIn.idleMainUntil(() -> !errors.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(-1, errors.get(0).getCode());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("withdrawId")));

        // Signing in on the WX service lets the second withdraw go out with type 1 and its
        // withdraw id.
        SignInStandIn.setAccount(SignInStandIn.WX, "wx-user");
        CoinProvider.getInstance().withdrawApplyWithdrawId(1, "w2", "acc", results::add, errors::add);
        BackendStandIn.idleMainUntil(() -> !results.isEmpty());
        // the result code sits under a hidden key and reads its default
        assertEquals(-2, ((CommonResp) results.get(0)).getCode());
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.contains("\"withdrawId\":\"w2\"") && r.contains("\"type\":1")));
    }
}
