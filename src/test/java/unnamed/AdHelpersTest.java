/*
 * Tests three small ad helpers: the flagged report result of RateLimitedReporter before and after
 * configure, DownloadPrecheck.checkFileExists against a real temporary file, and the lookup of
 * EcpmService through ModuleService.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.StringDecryptor;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    @Test
    public void rateLimitedReporterRefusesOnceTheWindowIsFull() {
        RateLimitedReporter reporter = new RateLimitedReporter();
        String event = StringDecryptor.decrypt("");
        // Before configure, the flagged report returns 0.
        assertEquals(0, reporter.reportEventFlagged("p", event, event, false, false));
        // With configure(60, 1) the first flagged call still returns 0, but after one reportEvent
        // the next flagged call returns 6.
        reporter.configure(60, 1);
        assertEquals(0, reporter.reportEventFlagged("p", event, event, false, false));
        reporter.reportEvent("p", "s", event);
        assertEquals(6, reporter.reportEventFlagged("p", event, event, false, false));
        // Setting the fourth argument to true turns the same call back to 0.
        assertEquals(0, reporter.reportEventFlagged("p", event, event, true, false));
    }

    @Test
    public void downloadPrecheckFindsAnExistingFileUnlessOverwriteIsForced() throws Exception {
        File file = File.createTempFile("game", ".apk");
        // The file exists and overwrite is off, so the result is true. Forcing overwrite with the
        // third argument gives false, and so does a path that does not exist.
        assertTrue(DownloadPrecheck.checkFileExists(1, file.getPath(), false, false));
        assertFalse(DownloadPrecheck.checkFileExists(1, file.getPath(), true, false));
        assertFalse(DownloadPrecheck.checkFileExists(1, file.getPath() + ".none", false, false));
        file.delete();
    }

    @Test
    public void ecpmServiceIsFoundByItsRoute() {
        // ModuleService resolves the interface to its registered implementation, which must be an
        // EcpmRouteService.
        EcpmService service = ModuleService.getService(EcpmService.class);
        assertTrue(service instanceof EcpmRouteService);
        assertFalse(service.isCinemaMode());
        assertNotNull(service.getDeviceId());
    }
}
