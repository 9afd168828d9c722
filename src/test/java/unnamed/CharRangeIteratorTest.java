/*
 * Checks that CharRangeIterator yields chars from start toward end by a signed step, stops before
 * passing the end, and throws NoSuchElementException when the range is empty.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class CharRangeIteratorTest {

    private static String drain(CharRangeIterator it) {
        StringBuilder sb = new StringBuilder();
        // The 100-char cap ends the loop even if an iterator never reports its end.
        while (it.hasNext() && sb.length() < 100) {
            sb.append(it.nextChar());
        }
        return sb.toString();
    }

    @Test
    public void walksByStepInEitherDirectionStoppingAtTheLastReachableChar() {
        assertEquals("abcd", drain(new CharRangeIterator('a', 'd', 1)));
        assertEquals("eca", drain(new CharRangeIterator('e', 'a', -2)));
        // From 'a' by 2 the values are a, c, e; the next one, 'g', is past 'f', so the walk stops
        // one short of the end char.
        assertEquals("ace", drain(new CharRangeIterator('a', 'f', 2)));
        assertEquals("fdb", drain(new CharRangeIterator('f', 'a', -2)));
    }

    @Test
    public void emptyRangeHasNothingAndThrowsOnNext() {
        // A start above the end with a positive step yields nothing.
        CharRangeIterator it = new CharRangeIterator('d', 'a', 1);
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::nextChar);
    }
}
