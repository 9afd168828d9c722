/*
 * Checks how RomInfoManager picks a ROM id: a match against the config RomInfoParser loads,
 * otherwise an id from the brand, otherwise the default 0x386. System properties and the brand are
 * set through Robolectric shadows, so each test describes the device it needs. RomInfoParser is
 * shared through getInstance, so the test that loads another config reloads afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenberen.ringshow.accessibilitysuper.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The ROM id comes from the shipped rom_match_config.json (an asset). Its items' id and name keys
 * are hidden strings, so a matching item gives the id an item has before its id is read (0).
 */
@RunWith(RobolectricTestRunner.class)
public class RomInfoManagerTest {
    private RomInfoManager manager;

    @Before
    public void setUp() {
        manager = RomInfoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDeviceNoShippedRuleMatchesGetsTheDefaultId() {
        RomFeatureConfig config = RomInfoParser.getInstance(RuntimeEnvironment.getApplication()).getConfig();
        assertNotNull(config);
        assertEquals(1, config.getVersion());
        // No shipped rule matches the unchanged Robolectric device, so the default id 0x386 (902)
        // comes back.
        assertEquals(0x386, manager.getRomId(false));
    }

    @Test
    public void aDeviceMatchingEveryConditionOfTheShippedRuleGetsThatItemsId() {
        // Setting this property makes every condition of the shipped rule hold.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.1.0");
        assertEquals(0, manager.detectRomId());
    }

    @Test
    public void aConfigFileOnTheExternalStorageWithKeysTheParserDoesNotReadStillLoads() throws Exception {
        File file = new File(StorageUtil.getExternalDir(), "rom_match_config.json");
        // The extra keys, note and tip, sit beside the keys the parser reads, to show they do not
        // stop the load; the file has version 2 and one feature item.
        Files.write(file.toPath(), ("{\"version\":2,\"note\":\"x\",\"rom_items\":[{\"id\":5,\"name\":\"emui\","
                + "\"feature_items\":[{\"key\":\"SDK_INT\",\"value\":\"23\",\"condition\":\"ge\",\"tip\":1}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        RomInfoParser parser = RomInfoParser.getInstance(RuntimeEnvironment.getApplication());
        try {
            assertEquals(LoadState.LOADED, parser.loadConfig());
            assertEquals(2, parser.getConfig().getVersion());
            assertEquals(1, parser.getConfig().getFeatures().size());
        } finally {
            // Deleting the file and reloading returns the shared parser to the shipped config for
            // the tests that follow.
            file.delete();
            parser.loadConfig();
        }
    }

    @Test
    public void withoutAMatchingRuleTheBrandDecides() {
        // A property value that no rule matches leaves the decision to the brand.
        ShadowSystemProperties.override("ro.build.version.emui", "MagicUI");
        ShadowBuild.setBrand("vivo");
        assertEquals(1000, manager.detectRomId());
        // An empty brand matches no brand case, so the default 0x386 applies.
        ShadowBuild.setBrand("");
        assertEquals(0x386, manager.detectRomId());
    }
}
