/*
 * Checks ToolLaunchService through the ToolProvider service. checkLaunchInterval asks the server
 * at most once per 15 seconds and otherwise answers the locally stored activation flag. A failed
 * check answers true, and launchTool runs its callback. The static lastRequestTime is reset before
 * each test, so the first check always reaches the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.base.services.ModuleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ToolLaunchServiceTest {
    private final ToolProvider tool = ModuleService.getService(ToolProvider.class);

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ToolLaunchService.class, "lastRequestTime", 0L);
    }

    @Test
    public void checkLaunchIntervalAsksTheServerAtMostEvery15sAndOtherwiseAnswersTheLocalState() throws Exception {
        try (BackendStandIn server = BackendStandIn.start("{\"\":true,\"data\":false}")) {
            ActivationPrefs.setActivated(true);
            // The first check reaches the server, whose data value false is both answered and
            // stored.
            assertEquals(false, check());
            assertEquals(false, ActivationPrefs.isActivated());
            ActivationPrefs.setActivated(true);
            // Within 15 seconds no request goes out, so the locally set true comes back.
            assertEquals(true, check());
            BackendStandIn.idleMainUntil(() -> server.requests().size() > 0);
            assertEquals(1, server.requests().size());
            assertTrue(server.requests().get(0).startsWith("GET /launch "));

            // Moving the last request 16 seconds back, past the 15-second window, makes the next
            // check ask the server again.
            ReflectionHelpers.setStaticField(ToolLaunchService.class, "lastRequestTime", System.currentTimeMillis() - 16_000);
            assertEquals(false, check());
            BackendStandIn.idleMainUntil(() -> server.requests().size() > 1);
            assertEquals(2, server.requests().size());
        }
    }

    @Test
    public void aFailedCheckAnswersTrueMarksActivatedAndAsksAgainNextTime() throws Exception {
        // A reply the check cannot read as success counts as a failure.
        try (BackendStandIn server = BackendStandIn.start("{\"\":42}")) {
            assertEquals(true, check());
            assertTrue(ActivationPrefs.isActivated());
            // A failure does not start the 15-second window, so this check asks the server again.
            check();
            BackendStandIn.idleMainUntil(() -> server.requests().size() > 1);
            assertEquals(2, server.requests().size());
        }
    }

    @Test
    public void launchToolRunsTheCallback() {
        boolean[] ran = {false};
        tool.launchTool(RuntimeEnvironment.getApplication(), () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        // No idling happens before the assert, so the callback must run before launchTool returns.
        assertTrue(ran[0]);
    }

    private Boolean check() throws InterruptedException {
        Boolean[] answer = {null};
        tool.checkLaunchInterval(activated -> {
            answer[0] = activated;
            return Unit.INSTANCE;
        });
        // The holder stays null until the callback runs, so the wait ends on the answer.
        BackendStandIn.idleMainUntil(() -> answer[0] != null);
        return answer[0];
    }
}
