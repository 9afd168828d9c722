package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XorUtilsTest {

    @Test
    public void xorsInPlaceCyclingTheKeyAndUndoesItself() {
        byte[] data = {1, 2, 3, 4, 5};
        byte[] out = XorUtils.xorBytes(data, "ab");
        assertSame(data, out);
        assertArrayEquals(new byte[]{1 ^ 'a', 2 ^ 'b', 3 ^ 'a', 4 ^ 'b', 5 ^ 'a'}, out);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, XorUtils.xorBytes(out, "ab"));
    }
}
