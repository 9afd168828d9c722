/*
 * Checks VipStatusManager.uploadVipStatus. It posts only while the user is not VIP, and a success
 * sets the VIP flag and stores it so that a freshly built manager also reads VIP. A reply that
 * cannot be parsed clears the flag again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)

public class VipStatusManagerTest {

    @Test
    public void uploadPostsOnlyForANonVipUserAndASuccessKeepsTheVipFlagAcrossRestarts() throws Exception {
        VipStatusManager vip = VipStatusManager.getInstance();
        // vipActive is read by reflection and cleared so that the upload is not skipped.
        AtomicBoolean active = ReflectionHelpers.getField(vip, "vipActive");
        active.set(false);
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":{}}")) {
            vip.uploadVipStatus();
            assertTrue(vip.isVip());
            BackendStandIn.idleMainUntil(() -> restarted().isVip() && !server.requests().isEmpty());
            assertTrue(restarted().isVip());
            assertEquals("POST /profile {\"\":true}", server.requests().get(0));

            // vipActive is now set, so this call posts nothing; the request count of 2 below shows
            // it.
            vip.uploadVipStatus();
            // The next answer is not JSON, so the following upload fails and the flag returns to
            // false.
            server.answer("not json");
            active.set(false);
            vip.uploadVipStatus();
            BackendStandIn.idleMainUntil(() -> !vip.isVip());
            assertFalse(vip.isVip());
            assertEquals(2, server.requests().size());
        }
    }

    /** A manager as a new start of the app builds it, from what MMKV holds. */
    private static VipStatusManager restarted() {
        // Building through the constructor rather than getInstance gives a manager whose state
        // comes only from what was stored.
        return ReflectionHelpers.callConstructor(VipStatusManager.class);
    }
}
