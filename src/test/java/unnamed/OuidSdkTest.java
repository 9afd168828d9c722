/*
 * Checks OuidSdk on a host without the open-id service: after the app's init it is not ready and
 * answers an empty OUID, and before init isSdkReady throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start runs OuidSdk.init; this host has no open-id service.
 */
@RunWith(RobolectricTestRunner.class)
public class OuidSdkTest {

    @Test
    public void withoutTheSystemsOpenIdServiceTheSdkIsNotReadyAndHasNoOuid() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(OuidState.initialized);
        assertFalse(OuidSdk.isSdkReady());
        assertEquals("", OuidSdk.getOuid(context));

        // Clearing the shared flag puts the SDK back in its uninitialised state.
        OuidState.initialized = false;
        try {
            OuidSdk.isSdkReady();
            // AssertionError is not a RuntimeException, so the catch below cannot swallow this
            // failure.
            throw new AssertionError("isSdkReady before init");
        } catch (RuntimeException expected) {
            assertEquals("SDK Need Init First!", expected.getMessage());
        }
    }
}
