/*
 * Checks ColorBlender.blendColor mixing two ARGB ints channel by channel.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorBlenderTest {

    @Test
    public void blendsEachArgbChannelByFactor() {
        int from = 0xFF000000;
        int to = 0x80FF6420;
        assertEquals(from, ColorBlender.blendColor(0f, from, to));
        assertEquals(to, ColorBlender.blendColor(1f, from, to));
        // At factor 0.5, green lands halfway from 0x00 to 0x64 at 0x32, and blue lands halfway
        // from 0x00 to 0x20 at 0x10.
        assertEquals(0xC07F3210, ColorBlender.blendColor(0.5f, from, to));
    }
}
