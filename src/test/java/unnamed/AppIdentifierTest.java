package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.adcore.core.AdCoreSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppIdentifierTest {

    @Test
    public void theAppIdIsTheChannelWithItsSubChannelAndTheAppIsReadyOnceTheSdkIs() {
        ReflectionHelpers.setStaticField(AppIdentifier.class, "cachedId", null);
        assertEquals("official001", AppIdentifier.getAppId(RuntimeEnvironment.getApplication()));

        // the app's start has started the ad SDK: go back to before that
        ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", false);
        assertFalse(ContextUtil.isAppReady());
        ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", true);
        try {
            assertTrue(ContextUtil.isAppReady());
        } finally {
            ReflectionHelpers.setStaticField(AdCoreSdk.class, "sdkInited", false);
        }
    }

    @Test
    public void debugFlagsReportAChangeOnlyOnceDebuggingIsOn() throws Exception {
        DebugFlags.reset();
        ReflectionHelpers.setStaticField(StatisticsClient.class, "instance", null);
        try (BackendStandIn server = BackendStandIn.start("{}")) {
            DebugFlags.setFlags(true, true);
            Thread.sleep(500);
            assertEquals(0, server.requests().size());
            DebugFlags.setDebugEnabled(true);
            DebugFlags.setFlags(true, false);
            BackendStandIn.idleMainUntil(() -> server.requests().size() == 2);
            assertEquals(server.requests().toString(), 2, server.requests().size());
        }
        DebugFlags.reset();
    }
}
