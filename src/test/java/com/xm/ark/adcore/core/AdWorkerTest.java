/*
 * Drives AdWorker end to end against BackendStandIn, which answers the position-config request,
 * and checks what each ad type loads, shows and reports. Every test queues a JSON answer with
 * server.answer, builds a worker whose listener appends event names to a list, calls load or
 * preload, and idles the main looper until the list fills. Loader caches, pools and the impression
 * limiter are process-wide, so tests pick distinct position ids and codes, and tearDown waits for
 * in-flight requests before closing the server. The last test also seeds the global config and
 * reruns the application start to fill the preload and floor pools.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoadState;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExpressBannerAd;
import unnamed.FullScreenVideoAdLoader;
import unnamed.ToutiaoNativeAd;

/**
 * AdWorker over the backend stand-in (position config) and the ad SDK stand-in (the ads).
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {
    /**
     * Opened fresh for every test and closed in tearDown once settle has seen no new requests.
     */
    private BackendStandIn server;
    private Activity activity;
    /**
     * The worker's banner container and the activity's content view, so tests can count the views
     * an ad adds.
     */
    private FrameLayout container;

    /**
     * Builds a position-config answer with one ad config whose id is "code-" plus adType, type 2
     * and eCPM 12.5. extra is spliced into data just before adConfig, so callers pass it with a
     * leading comma. For example, config("", 5) gives adId "code-5" with adType 5, the id the
     * video test reads back through getAdInfo().getPositionId().
     */
    static String config(String extra, int adType) {
        return "{\"\":true,\"data\":{\"adPosName\":\"home\",\"adPositionType\":2" + extra
                + ",\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"code-" + adType + "\",\"adType\":" + adType + ",\"adEcpm\":12.5}]}}";
    }

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start("{}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() throws Exception {
        settle(server);
        server.close();
    }

    /** Waits until the requests the last callbacks sent have reached the server, so none reaches the next test's. */
    public static void settle(BackendStandIn server) throws InterruptedException {
        // Starts at -1 so the first pass always records the count and restarts the quiet timer.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5_000;
        // Stops once no new request has arrived for one second, or after five seconds in all. Each
        // pass runs pending main-looper work, which may send more requests, and then sleeps 50 ms
        // so background threads can deliver them.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1_000) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.requests().size() != seen) {
                seen = server.requests().size();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    /**
     * Each callback appends a short name; failures carry the message and show failures the error
     * code, so tests can match a prefix or the exact sequence.
     */
    private AdWorker worker(String positionId, List<String> events) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return new AdWorker(activity, new SceneAdRequest(positionId), params, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed:" + msg);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                events.add("showFailed:" + errorInfo.getCode());
            }

            @Override
            public void onVideoFinish() {
                events.add("videoFinish");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
    }

    @Test
    public void fullScreenVideoLoadsThroughTheFactoryShowsAndCloses() throws Exception {
        server.answer(config("", 5));
        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker worker = worker("pos-video", events);
        // load is asynchronous: the config comes over the network and the ad loads afterwards, so
        // the result is awaited by idling the main looper.
        worker.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());

        assertEquals(List.of("loaded"), events);
        assertTrue(worker.isReady());
        assertTrue(worker.getCurrentLoader() instanceof FullScreenVideoAdLoader);
        assertEquals("code-5", worker.getAdInfo().getPositionId());

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed"), events);
        // Six seconds of looper time let the video play out, so the click below closes it and
        // yields videoFinish before closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The video view is added last to the activity's content, so it is the content's final
        // child.
        View video = content.getChildAt(content.getChildCount() - 1);
        video.performClick();
        assertEquals(List.of("loaded", "showed", "videoFinish", "closed"), events);
        // After closing, the worker no longer counts as ready, because the shown ad cannot be
        // shown again.
        assertFalse(worker.isReady());
    }

    @Test
    public void bannerFillsTheContainerASecondShowFailsAndDestroyTakesItOut() throws Exception {
        server.answer(config("", 2));
        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker worker = worker("pos-banner", events);
        worker.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());
        assertTrue(worker.getCurrentLoader() instanceof ExpressBannerAd);

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "showed"), events);

        // Showing the same loaded banner a second time does not add a view; it reports a show
        // failure as the third event.
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.get(2).startsWith("showFailed:"));

        // the shown banner goes with its worker
        worker.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdRendersIntoTheContainer() throws Exception {
        server.answer(config("", 4));
        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker worker = worker("pos-native", events);
        worker.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());
        assertTrue(worker.getCurrentLoader() instanceof ToutiaoNativeAd);

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad code-4", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(List.of("loaded", "showed"), events);
    }

    @Test
    public void autoStrategyPositionReportsItsResultAfterTheRunnerStep() throws Exception {
        // Puts one empty strategy in the cache so an autoStrategy position finds a strategy to
        // run; the worker then exposes an AdLoadState as its loader chain.
        AutoStrategyConfig strategies = new AutoStrategyConfig();
        strategies.setAutoStrategies(List.of(new PositionConfigBean()));
        AdConfigCache.cacheAutoStrategies(strategies);
        server.answer(config(",\"autoStrategy\":true", 2));
        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker worker = worker("pos-auto", events);
        worker.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertTrue(worker.getLoaderChain() instanceof AdLoadState);
        assertTrue(worker.isReady());

        // Blanks the ad id, so the same strategy path fails and the failure message mentions the
        // code id.
        server.answer(config(",\"autoStrategy\":true", 2).replace("code-2", ""));
        List<String> failed = new CopyOnWriteArrayList<>();
        worker("pos-auto-empty", failed).load();
        BackendStandIn.idleMainUntil(() -> !failed.isEmpty());
        assertTrue(failed.toString(), failed.get(0).startsWith("failed:") && failed.get(0).contains("code id"));
    }

    @Test
    public void positionWithoutAdConfigReportsFailed() throws Exception {
        // The answer has a position name but no adConfig, so load fails with a message naming the
        // position id and the worker never becomes ready.
        server.answer("{\"\":true,\"data\":{\"adPosName\":\"none\"}}");
        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker worker = worker("pos-none", events);
        worker.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed:") && events.get(0).contains("pos-none"));
        assertFalse(worker.isReady());
    }

    @Test
    public void preloadedAdIsTakenFromTheCacheByALaterWorker() throws Exception {
        // enableCache makes the preloaded ad go into the cache rather than stay with the worker
        // that loaded it.
        server.answer(config(",\"enableCache\":true", 2));
        List<String> first = new CopyOnWriteArrayList<>();
        AdWorker preloader = worker("pos-cache", first);
        preloader.preload();
        BackendStandIn.idleMainUntil(() -> !first.isEmpty());
        AdLoader cached = preloader.getCurrentLoader();
        assertNotNull(cached);

        List<String> second = new CopyOnWriteArrayList<>();
        AdWorker later = worker("pos-cache", second);
        later.load();
        BackendStandIn.idleMainUntil(() -> !second.isEmpty());

        assertEquals(List.of("loaded"), second);
        // Same loader object, flagged as cached: the second worker did not load its own ad.
        assertSame(cached, later.getCurrentLoader());
        assertTrue(cached.isCache());
        assertTrue(later.isReady());
    }

    @Test
    public void secondWorkerForTheSameVirtualPositionWaitsForTheFirst() throws Exception {
        // a code of its own: the impression limiter keeps the show time, and each test's clock starts alike
        server.answer(config(",\"vAdPosId\":\"v-1\"", 2).replace("code-2", "code-shared"));
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        AdWorker a = worker("pos-queue", first);
        AdWorker b = worker("pos-queue", second);
        // Both workers start at once; the one that waits on the shared virtual position receives
        // the first one's loader instead of loading again.
        a.load();
        b.load();
        BackendStandIn.idleMainUntil(() -> !first.isEmpty() && !second.isEmpty());

        assertEquals(List.of("loaded"), first);
        assertEquals(List.of("loaded"), second);
        assertSame("the waiting worker gets the loader of the one that loaded", a.getCurrentLoader(), b.getCurrentLoader());

        a.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed"), first);
        assertEquals(List.of("loaded"), second);
        b.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The shared ad was already shown through the first worker, so the second's show fails
        // with code 503 and no showed event.
        assertEquals("the shared ad is shown once", List.of("loaded", "showFailed:503"), second);
    }

    @Test
    public void appStartFillsThePreloadPositionsAndTheFloorPoolAndALaterWorkerShowsAHighEcpmAdInItsContainer() throws Exception {
        // one answer for every request: preload list, position config (type 7), global config and high-eCPM config
        String data = "{\"adLoadQueueSize\":2,\"positionList\":[{\"adPosId\":\"pre-1\"},{\"adPosId\":\"pre-2\"}],"
                + "\"adPosName\":\"start\",\"adPositionType\":7,\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"code-start\",\"adType\":2,\"adEcpm\":80}],"
                + "\"adReqFreqConfigDto\":{\"shareStatus\":true,\"shareEcpm\":50},\"successItems\":[{\"adPositionType\":7},"
                + "{\"adPoolId\":\"floor\",\"adPositionType\":8,\"minCacheAdCount\":2,\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"code-floor\",\"adType\":2,\"adEcpm\":3}]}]}";
        // the global config as an earlier run kept it: ads of 50 and more go to the high-eCPM pool
        AdLoaderConfigManager.getInstance().onGlobalConfig(JSON.parseObject(data, GlobalConfigBean.class));
        // Every request this test sends gets this same answer, so one object carries the preload
        // list, the position config, the global config and the pool items.
        server.answer("{\"\":true,\"data\":" + data + "}");
        // the list is asked for once a process: earlier tests' starts, whose answers never came, left this set
        ((AtomicBoolean) ReflectionHelpers.getField(AdPreloader.getInstance(), "isRequestingConfig")).set(false);
        // Reruns the application start, which asks for the preload list and fills the high-eCPM
        // and floor pools.
        RuntimeEnvironment.getApplication().onCreate();

        // The floor pool, type 8, fills one ad per round: wait for the first, advance the clock 30
        // seconds for the next round, then wait for the second, reaching minCacheAdCount 2.
        BackendStandIn.idleMainUntil(() -> AdCacheManager.bottomPool().countAdLoaders("8", true) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the floor pool's next round
        BackendStandIn.idleMainUntil(() -> AdCacheManager.bottomPool().countAdLoaders("8", true) == 2);
        Set<String> preloaded = new HashSet<>();
        // Preloaded ads at eCPM 80 meet shareEcpm 50, so they sit in the type 7 high-eCPM pool
        // under their own scene ids pre-1 and pre-2.
        AdCacheManager.highEcpmPool().getCacheEntries("7").forEach(entry -> preloaded.add(entry.loader.getSceneAdId()));
        assertEquals(Set.of("pre-1", "pre-2"), preloaded);
        assertEquals(2, AdCacheManager.bottomPool().countAdLoaders("8", true));

        List<String> events = new CopyOnWriteArrayList<>();
        AdWorker later = worker("pos-later", events);
        later.load();
        BackendStandIn.idleMainUntil(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        // The later worker's position has no preloaded ad of its own, yet it takes one from the
        // high-eCPM pool, keeping that ad's original scene id.
        assertTrue(later.getCurrentLoader().isHighEcpmPoolCache());
        assertTrue(preloaded.contains(later.getCurrentLoader().getSceneAdId()));

        later.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the taken ad shows in the later worker's container", 1, container.getChildCount());
        assertEquals(List.of("loaded", "showed"), events);
    }
}
