package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DimenResourceHelperTest {

    @Test
    public void fallsBackToZeroWhenNoDimenCanBeRead() {
        assertEquals(0, DimenResourceHelper.getDimensionPixelSize(null));
        // The reflected class and field names are hidden strings here, so the lookup fails and is swallowed.
        assertEquals(0, DimenResourceHelper.getDimensionPixelSize(RuntimeEnvironment.getApplication().getResources()));
    }
}
