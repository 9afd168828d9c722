/*
 * Checks that ConfigFetcher.fetch() sends no request to the local server when encoding the client
 * info fails before the request is built.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.network.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    @Test
    public void fetchStopsQuietlyWhereTheHiddenCipherNameCutsItShort() throws Exception {
        // Network needs the application before ConfigFetcher can build any request.
        Network.init(RuntimeEnvironment.getApplication());
        try (BackendStandIn server = BackendStandIn.start("{\"\":true}")) {
            // the client info is AES-encoded first; the cipher's transformation is a hidden string,
            // so the encoding throws, fetch() catches it and no request goes out
            ConfigFetcher.getInstance(RuntimeEnvironment.getApplication()).fetch();
            // The half-second pause and the wait below give any request posted off the main thread
            // time to reach the server before the empty check.
            Thread.sleep(500);
            // The condition never holds, so nothing ends this wait early.
            BackendStandIn.idleMainUntil(() -> false);
            assertTrue(server.requests().isEmpty());
        }
    }
}
