package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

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
        assertEquals(0x386, manager.getRomId(false));
    }

    @Test
    public void aDeviceMatchingEveryConditionOfTheShippedRuleGetsThatItemsId() {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.1.0");
        assertEquals(0, manager.detectRomId());
    }

    @Test
    public void withoutAMatchingRuleTheBrandDecides() {
        ShadowSystemProperties.override("ro.build.version.emui", "MagicUI");
        ShadowBuild.setBrand("vivo");
        assertEquals(1000, manager.detectRomId());
        ShadowBuild.setBrand("");
        assertEquals(0x386, manager.detectRomId());
    }
}
