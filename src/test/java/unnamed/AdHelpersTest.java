package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheManager;
import com.xm.ark.adcore.core.AdWorkerTest;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    @Test
    public void preloaderLoadsTheServersPreloadListIntoTheCache() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{\"adLoadQueueSize\":1,"
                + "\"positionList\":[{\"adPosId\":\"pre-1\"}],\"adPositionType\":2,"
                + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"code-pre\",\"adType\":2,\"adEcpm\":4}]}}")) {
            AdPreloader.getInstance().preload();
            BackendStandIn.idleMainUntil(() -> AdCacheManager.getInstance().hasCache("pre-1"));
            assertEquals("code-pre", AdCacheManager.normalPool().getCachedLoader("pre-1").getPositionId());
            AdWorkerTest.settle(server);
        }
    }

    @Test
    public void rateLimitedReporterRefusesOnceTheWindowIsFull() {
        RateLimitedReporter reporter = new RateLimitedReporter();
        String event = StringDecryptor.decrypt("");
        assertEquals(0, reporter.reportEventFlagged("p", event, event, false, false));
        reporter.configure(60, 1);
        assertEquals(0, reporter.reportEventFlagged("p", event, event, false, false));
        reporter.reportEvent("p", "s", event);
        assertEquals(6, reporter.reportEventFlagged("p", event, event, false, false));
        assertEquals(0, reporter.reportEventFlagged("p", event, event, true, false));
    }

    @Test
    public void downloadPrecheckFindsAnExistingFileUnlessOverwriteIsForced() throws Exception {
        File file = File.createTempFile("game", ".apk");
        assertTrue(DownloadPrecheck.checkFileExists(1, file.getPath(), false, false));
        assertFalse(DownloadPrecheck.checkFileExists(1, file.getPath(), true, false));
        assertFalse(DownloadPrecheck.checkFileExists(1, file.getPath() + ".none", false, false));
        file.delete();
    }

    @Test
    public void ecpmServiceIsFoundByItsRoute() {
        EcpmService service = ModuleService.getService(EcpmService.class);
        assertTrue(service instanceof EcpmRouteService);
        assertFalse(service.isCinemaMode());
        assertNotNull(service.getDeviceId());
    }
}
