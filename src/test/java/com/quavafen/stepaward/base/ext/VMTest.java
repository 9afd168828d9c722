/*
 * Checks VMKt helpers called from Java: countDownCoroutines, which ticks a counter on the main
 * thread, and the flow helpers next and catchError. Kotlin lambdas return Unit.INSTANCE here. Work
 * dispatched to the main looper only runs when the test pumps that looper.
 */
package com.quavafen.stepaward.base.ext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class VMTest {

    @Test
    public void countDownTicksFromTotalToZeroOnMainThenFinishes() throws Exception {
        List<Integer> ticks = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        boolean[] finished = {false};
        CoroutineScope scope = CoroutineScopeKt.MainScope();

        // Counts down from 3, so the tick callback sees 3, 2, 1 and 0, all on the main looper,
        // before the finish callback runs.
        VMKt.countDownCoroutines(3, i -> {
            ticks.add(i);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            return Unit.INSTANCE;
        }, () -> {
            finished[0] = true;
            return Unit.INSTANCE;
        }, scope, 1L);

        // Ticks land on the main looper, so the loop idles it and sleeps briefly until finish is
        // called or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(finished[0]);
        assertEquals(Arrays.asList(3, 2, 1, 0), ticks);
        assertTrue(onMain.stream().allMatch(b -> b));
        // Cancelling the MainScope stops any job it still holds from outliving the test.
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Runs next inside runBlocking, so collection has finished when this returns; every emitted
     * value is appended to into.
     */
    private static void collectWithNext(Flow<Integer> flow, List<Integer> into) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> VMKt.next(flow, (value, k) -> {
            into.add(value);
            return Unit.INSTANCE;
        }, c));
    }

    @Test
    public void nextCollectsIgnoringErrorsAndCatchErrorHandsErrorsToTheBlock() throws Exception {
        IllegalStateException boom = new IllegalStateException("boom");
        Flow<Integer> failing = FlowKt.flow((collector, continuation) -> {
            throw boom;
        });
        List<Integer> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();

        collectWithNext(FlowKt.flowOf(1, 2), values);
        // The failing flow adds no values, and its exception does not escape from next.
        collectWithNext(failing, values);
        // catchError hands the very same exception object to its block, and the flow then ends
        // without values.
        collectWithNext(VMKt.catchError(failing, e -> {
            errors.add(e);
            return Unit.INSTANCE;
        }), values);

        assertEquals(Arrays.asList(1, 2), values);
        assertEquals(Arrays.asList(boom), errors);
    }
}
