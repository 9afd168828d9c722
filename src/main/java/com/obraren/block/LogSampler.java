/*
 * Samples the main thread's stack on a dedicated HandlerThread: start schedules a task that
 * reposts itself and stores each stack keyed by wall-clock time, and collect later returns the
 * stacks whose timestamps fall inside a window. The map is shared by the sampler thread and
 * callers, so both sides lock on it.
 */
package com.obraren.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主线程堆栈采样：start() 后每隔 intervalMs 在后台线程记下一次主线程堆栈，stop() 停止；
 * collect() 取出时间落在一段消息执行时间内的堆栈
 */
public class LogSampler {
    private static final int MAX_ENTRIES = 100;

    private final long intervalMs;
    private final Handler sampleHandler;
    /**
     * Insertion-ordered map that drops its oldest sample once it holds more than 100, keeping
     * memory bounded; two samples in the same millisecond share a key and the later one replaces
     * the earlier.
     */
    private final LinkedHashMap<Long, String> stacks = new LinkedHashMap<Long, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                stack.append(element.toString()).append("\r\n");
            }
            synchronized (stacks) {
                stacks.put(System.currentTimeMillis(), stack.toString());
            }
            // Reposting from inside the task keeps sampling going until stop removes it; the first
            // sample arrives one interval after start.
            sampleHandler.postDelayed(this, intervalMs);
        }
    };

    public LogSampler(long intervalMs) {
        this.intervalMs = intervalMs;
        HandlerThread thread = new HandlerThread("block-canary-sampler");
        thread.start();
        sampleHandler = new Handler(thread.getLooper());
    }

    public void start() {
        // Removing first stops repeated start calls from running two sampling chains at once.
        sampleHandler.removeCallbacks(sampleTask);
        sampleHandler.postDelayed(sampleTask, intervalMs);
    }

    public void stop() {
        sampleHandler.removeCallbacks(sampleTask);
    }

    public List<String> collect(long startMs, long endMs) {
        List<String> result = new ArrayList<>();
        synchronized (stacks) {
            for (Map.Entry<Long, String> entry : stacks.entrySet()) {
                // Both ends are inclusive; a window with startMs greater than endMs yields an
                // empty list.
                if (entry.getKey() >= startMs && entry.getKey() <= endMs) {
                    result.add(entry.getValue());
                }
            }
        }
        return result;
    }
}
