/*
 * Checks that DailyResetHelper.checkDailyReset writes the daily count back as zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyResetHelperTest {

    @Test
    public void checkDailyResetZeroesTheDailyCount() {
        // Seeding 5 means that a zero afterwards shows the reset ran, not that the count was never
        // set.
        DailyResetHelper.setCount(5);
        // The -1 default in the read below keeps a missing key from passing as 0.
        DailyResetHelper.checkDailyReset();
        // the count's key is hidden; the reset writes the count last
        assertEquals(0, PrefsUtils.getInt(StringDecryptor.decrypt(""), -1));
    }
}
