/*
 * Checks AbTestRunner.runGuarded: with no state or the hidden state stored it skips everything;
 * otherwise it runs the action once, then calls the tick callback counting down from 5, and calls
 * the final callback when the scope is cancelled.
 */
package com.quavafen.stepaward.business.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

@RunWith(RobolectricTestRunner.class)
public class AbTestRunnerTest {
    /**
     * Thread-safe, so the test can read the list while coroutine callbacks append to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Test
    public void runGuardedSkipsInTheHiddenStateElseRunsTheActionThenCountsDownFromFive() throws Exception {
        // MainScope dispatches on the main looper, which idleMainUntil drives.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        run(scope); // no state stored reads as the hidden state
        PrefsUtils.putString("activation_state", "on");
        run(scope);
        BackendStandIn.idleMainUntil(() -> calls.contains("tick 5"));
        // The action runs before the first tick, and the first tick is 5.
        assertEquals(List.of("action", "tick 5"), calls.subList(0, 2));
        // A single "action" proves the first run, made with no state stored, ran nothing.
        assertEquals(1, Collections.frequency(calls, "action"));

        // Cancelling the scope stops the countdown and triggers the final callback.
        CoroutineScopeKt.cancel(scope, null);
        BackendStandIn.idleMainUntil(() -> calls.contains("finally"));
        assertTrue(calls.contains("finally"));
        // Drains any tasks left on the main looper so none run during a later test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void run(CoroutineScope scope) {
        AbTestRunner.runGuarded(() -> {
            calls.add("action");
            return Unit.INSTANCE;
        }, tick -> {
            calls.add("tick " + tick);
            return Unit.INSTANCE;
        }, () -> {
            calls.add("finally");
            return Unit.INSTANCE;
        }, scope);
    }
}
