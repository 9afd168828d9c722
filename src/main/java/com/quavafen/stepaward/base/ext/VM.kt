/*
 * Provides coroutine Flow helpers: a countdown timer that emits on the IO dispatcher and delivers
 * ticks and completion on the main thread through a Job the caller can cancel, plus extensions
 * that pass upstream errors to a handler or drop them.
 */
package com.quavafen.stepaward.base.ext

import android.os.Build
import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Counts down from [total] to 0, waiting [delay] ms after each value.
 * [onTick] gets every value, [onFinish] runs when the flow completes.
 */
@Keep
fun countDownCoroutines(
    total: Int,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    scope: CoroutineScope,
    delay: Long
): Job {
    // With total 3 the values are 3, 2, 1, 0, and a delay also follows 0, so onFinish arrives one
    // delay after the last tick; a negative total emits nothing.
    val job = flow {
        for (i in total downTo 0) {
            emit(i)
            kotlinx.coroutines.delay(delay)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
        .flowOn(Dispatchers.IO)
        .onCompletion {
            // This stage sits above flowOn(Main), so onFinish runs on the main thread, and it also
            // runs when the scope or the returned Job is cancelled.
            onFinish()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        .onEach {
            onTick(it)
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)
    if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        println("code to eat roast chicken")
    }
    return job
}

/** Passes any upstream error to [bloc]. */
fun <T> Flow<T>.catchError(bloc: (Throwable) -> Unit): Flow<T> = catch {
    // Only errors from stages above catch reach bloc, and after it runs the flow completes without
    // emitting further values.
    bloc(it)
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }
}

/** Collects the flow with [bloc], ignoring upstream errors. */
suspend fun <T> Flow<T>.next(bloc: suspend (T) -> Unit) {
    catch {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }.collect {
        // An exception thrown by bloc is not handled by the catch above and propagates to the
        // caller.
        bloc(it)
    }
}
