/*
 * Checks that a Keyframe accepts a value only of its own kind, and that clone() copies fraction,
 * value and interpolator into a new object.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void setValueTakesOnlyTheKeyframesOwnType() {
        Keyframe ints = Keyframe.ofIntFraction(0.5f);
        assertFalse(ints.hasValue());
        // A float passed to an int keyframe is ignored, leaving it without a value.
        ints.setValue(1.5f);
        assertFalse(ints.hasValue());
        ints.setValue(7);
        assertTrue(ints.hasValue());
        assertEquals(7, ints.getValue());

        Keyframe floats = Keyframe.ofFloat(0.2f, 1f);
        // An Integer is ignored by a float keyframe, so its value stays 1f.
        floats.setValue(3);
        assertEquals(1f, floats.getValue());
        floats.setValue(2.5f);
        assertEquals(2.5f, floats.getValue());
    }

    @Test
    public void cloneCopiesFractionValueAndInterpolator() {
        LinearInterpolator interpolator = new LinearInterpolator();
        for (Keyframe original : new Keyframe[]{Keyframe.ofInt(0.3f, 4), Keyframe.ofFloat(0.6f, 2f)}) {
            original.setInterpolator(interpolator);
            Keyframe copy = original.clone();
            assertNotSame(original, copy);
            assertEquals(original.getFraction(), copy.getFraction(), 0f);
            assertEquals(original.getValue(), copy.getValue());
            // The interpolator is shared between original and copy, not copied.
            assertSame(interpolator, copy.getInterpolator());
        }
    }
}
