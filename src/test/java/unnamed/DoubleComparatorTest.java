/*
 * Checks that DoubleComparator.compareDoubles orders values descending: -1 when the first is
 * larger, 1 when it is smaller, 0 when they are equal.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleComparatorTest {

    @Test
    public void ordersLargerValuesFirstAndTiesAsZero() {
        DoubleComparator comparator = new DoubleComparator();
        // The reversed sign is what puts larger values first in a sort.
        assertEquals(-1, comparator.compareDoubles(2.5, 1.0));
        assertEquals(1, comparator.compareDoubles(1.0, 2.5));
        assertEquals(0, comparator.compareDoubles(1.5, 1.5));
    }
}
