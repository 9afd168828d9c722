/*
 * Tests the ad source plumbing. AdSourceManager creates the SDK source by name, or a NamedAdSource
 * otherwise. AdImpressionLimiter applies a cooldown per position type taken from GlobalConfigBean.
 * ArpuTracker turns a shown ECPM into a day ARPU string and stores the total. InstallStatManager
 * uploads a statistics event once a clicked ad's package is installed, and DownloadInstaller shows
 * a toast. Several of these keep process-wide state (static config, MMKV records, singletons), so
 * tests reset what they touch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.adcore.ad.loader.AdImpressionLimiter;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePoolsTest;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSourcesTest {

    @Test
    public void sourceManagerCreatesTheSdkSourceByItsNameAndAPlaceholderOtherwise() {
        AdSourceManager manager = AdSourceManager.requireInstance();
        assertTrue(manager.createSource(OpenAdSource.NAME) instanceof OpenAdSource);
        // An unknown name still yields an object, a NamedAdSource, rather than null.
        assertTrue(manager.createSource("other") instanceof NamedAdSource);
    }

    @Test
    public void impressionLimiterHoldsTheCooldownOfThePositionTypeAndPlatform() {
        // One limit entry for position type 0 with limitedTime 30; after 31 s of looper time the
        // cooldown is over.
        GlobalConfigBean config = JSON.parseObject("{\"impressionLimits\":[{\"adPositionType\":\"0\",\"platformLimits\":"
                + "[{\"limitedPlatform\":\"\",\"limitedTime\":30}]}]}", GlobalConfigBean.class);
        AdImpressionLimiter.loadConfig(config);
        // A loader for an OpenAdSource at position pos; the remaining arguments are null because
        // the limiter is not expected to need them.
        AdLoader loader = new BaseAdLoader(RuntimeEnvironment.getApplication(), new OpenAdSource(), null, null, null, "pos");
        assertFalse(AdImpressionLimiter.isInCooldown(loader));
        AdImpressionLimiter.recordShown(loader);
        assertTrue(AdImpressionLimiter.isInCooldown(loader));
        // Robolectric's paused looper moves the system clock forward here, which is what ends the
        // cooldown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(AdImpressionLimiter.isInCooldown(loader));
        // Clears the static limit config so later tests see no cooldowns.
        AdImpressionLimiter.loadConfig(null);
    }

    @Test
    public void arpuTrackerTurnsAShownEcpmIntoTheDayArpuAndStoresIt() {
        // its hidden store id and key read the same as AdConfigCache's: start from an empty record
        MMKVUtils.mmkvWithID(StringDecryptor.decrypt("")).encode(StringDecryptor.decrypt(""), (String) null);
        List<String> updates = new ArrayList<>();
        // One loaded ad with ECPM 50 is reported, and the callback receives 5.000, formatted with
        // three decimals.
        ArpuTracker.getInstance().onEcpmReport(AdCachePoolsTest.loaded("arpu", 50), updates::add);
        assertEquals(List.of("5.000"), updates);
        String record = MMKVUtils.mmkvWithID(StringDecryptor.decrypt("")).getString(StringDecryptor.decrypt(""), null);
        // The stored record keeps the running ECPM sum as the string 50.0.
        assertTrue(record, record.contains("\"accumulativeEcpm\":\"50.0\""));
    }

    @Test
    public void installStatManagerReportsTheInstallOfAClickedAdsPackage() throws Exception {
        // its hidden store id and key read the same as ArpuTracker's: start from an empty record
        MMKVUtils.mmkvWithID(StringDecryptor.decrypt("")).encode(StringDecryptor.decrypt(""), (String) null);
        SceneAdParams params = new SceneAdParams();
        params.setEnableAdClickStatisticsInstall(true);
        // The install statistics are switched on through the params passed to init.
        AdCoreSdk.init(RuntimeEnvironment.getApplication(), params);
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdPosId("pos-install");
        // Records a click, stamped now, on an ad whose package is com.example.game.
        InstallStatManager.getInstance().onAdClick(new AdClickRecord("com.example.game", System.currentTimeMillis(), bean));
        // its first check runs at once and then waits a minute; a later check replaces that wait only once it is set
        Thread.sleep(1000);

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // From here on, the package manager shadow reports the package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        try (BackendStandIn server = BackendStandIn.start("{\"\": true}")) {
            // Coming to the foreground runs another install check, which now finds the package and
            // uploads the report.
            InstallStatManager.getInstance().onAppForeground();
            // the report goes up as a statistics event, whose fields are kept under hidden keys
            BackendStandIn.idleMainUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /statistics/upload ")));
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("POST /statistics/upload ")));
        }
    }

    @Test
    public void downloadInstallerStopsAtItsHiddenDownloadServiceNameAndSaysSo() throws Exception {
        // Downloads from a local address; the installer stops short and shows the title, game, as
        // a toast, which the loop below waits for.
        DownloadInstaller.getInstance(RuntimeEnvironment.getApplication()).download("game", "http://127.0.0.1/game.apk", "com.example.game", true);
        BackendStandIn.idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("game", ShadowToast.getTextOfLatestToast());
    }
}
