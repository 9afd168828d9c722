/*
 * Checks which device id DeviceFingerprintManager hands out: the SDK's id saved at init, a stored
 * id while it is under seven days old, or an answer held back until a late init result arrives.
 * Each test first runs init and idles the main looper until initResult is set. The static results
 * and the stored id and times are shared, so each test sets the ones it relies on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.tongdun.android.shell.FMAgent;

/**
 * The main screen's start runs DeviceFingerprintManager.init (the fingerprint SDK is a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintManagerTest {
    /**
     * One day in milliseconds (86,400,000), used to age the stored time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final List<String> results = new ArrayList<>();

    @Before
    public void init() throws Exception {
        // Clearing the field first makes the wait below end only once this run of init has set a
        // result.
        DeviceFingerprintManager.initResult = null;
        DeviceFingerprintManager.init(RuntimeEnvironment.getApplication());
        BackendStandIn.idleMainUntil(() -> DeviceFingerprintManager.initResult != null);
    }

    private String request() throws Exception {
        DeviceFingerprintManager.requestDeviceId(results::add);
        BackendStandIn.idleMainUntil(() -> !results.isEmpty());
        // Removing the answer leaves the list empty for the next request's wait.
        return results.remove(0);
    }

    @Test
    public void theSdksFingerprintIsSavedAndDelivered() throws Exception {
        String id = FMAgent.onEvent(RuntimeEnvironment.getApplication());
        assertEquals(64, id.length());
        assertEquals(id, DeviceStore.getDeviceId());
        assertEquals(id, request());
    }

    @Test
    public void aSavedFingerprintServesForSevenDaysThenTheRequestWaits() throws Exception {
        // Clearing both static results leaves the stored id and its time as the only source of an
        // answer.
        DeviceFingerprintManager.initResult = null;
        DeviceFingerprintManager.callbackResult = null;
        DeviceStore.saveDeviceId("saved-id");
        // Six days old is inside the seven-day window, so the stored id comes back.
        PrefsUtils.putLong(DeviceStore.KEY_DEVICE_ID_TIME, System.currentTimeMillis() - 6 * DAY);
        assertEquals("saved-id", request());

        // Eight days old is past the window; with the stored timestamp at 0, the request answers
        // an empty string.
        PrefsUtils.putLong(DeviceStore.KEY_DEVICE_ID_TIME, System.currentTimeMillis() - 8 * DAY);
        DeviceStore.saveTimestamp(0);
        assertEquals("", request());

        // With the timestamp at 100, nothing is delivered at once; the id arrives only after
        // initResult is set and the main looper runs 100 ms further.
        DeviceStore.saveTimestamp(100);
        DeviceFingerprintManager.requestDeviceId(results::add);
        assertTrue(results.isEmpty());
        DeviceFingerprintManager.initResult = new Pair<>("late-id", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        BackendStandIn.idleMainUntil(() -> !results.isEmpty());
        assertEquals("late-id", results.get(0));
        assertFalse(results.contains("saved-id"));
    }
}
