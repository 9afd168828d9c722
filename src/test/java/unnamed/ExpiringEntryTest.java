/*
 * Checks that an ExpiringEntry is valid only while its expire time lies ahead, and that reset()
 * ends its validity.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiringEntryTest {

    @Test
    public void validOnlyUntilExpiryAndResetExpiresIt() {
        ExpiringEntry entry = new ExpiringEntry("k");
        // A new entry has no expire time ahead, so it starts invalid.
        assertFalse(entry.isValid());
        entry.setExpireTime(System.currentTimeMillis() + 60_000);
        assertTrue(entry.isValid());
        entry.reset();
        assertFalse(entry.isValid());
    }
}
