/*
 * Detects main-thread blocks by acting as the main Looper's message printer. The looper prints
 * once before and once after it dispatches each message, so calls to println alternate between
 * marking a start and marking an end. Between those two calls a LogSampler, built with a 1000 ms
 * interval, is running. If a message ran longer than the threshold, the stacks sampled over that
 * span are joined on a background handler thread and shown in CrashActivity with isBlock set.
 */
package com.obraren.block;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Printer;

import com.obraren.crash.CrashActivity;

import java.util.List;

public class LogMonitor implements Printer {
    /**
     * Flips on every println. This assumes start and end calls strictly alternate; one missed call
     * would swap the meaning of every later call.
     */
    private boolean inMessage = false;
    private long startTime;
    /**
     * A message counts as a block only when its duration is strictly greater than this value.
     */
    private long blockThresholdMs = 3000L; // 阻塞阈值
    private long sampleIntervalMs = 1000L; // 采样间隔
    private Context context;
    private LogSampler sampler;

    private Handler ioHandler;
    private StringBuilder logBuilder; // 记录收集到的堆栈并展示

    public LogMonitor(Context context) {
        this.context = context;
        sampler = new LogSampler(sampleIntervalMs);

        HandlerThread handlerThread = new HandlerThread("block-canary-io");
        handlerThread.start();
        ioHandler = new Handler(handlerThread.getLooper());
        logBuilder = new StringBuilder();
    }

    @Override
    public void println(String x) {
        if (!inMessage) {
            // 主线程开始执行消息
            startTime = System.currentTimeMillis();
            inMessage = true;
            sampler.start(); // 开始采样
        } else {
            // 主线程结束执行消息
            long endTime = System.currentTimeMillis();
            inMessage = false;
            if (exceedsThreshold(endTime)) {
                // 如果阻塞执行
                reportBlock(endTime);
            }
            // Stopping happens after the report task is queued. That task reads the sampler later
            // on the I/O thread, so the sampler is used from two threads.
            sampler.stop(); // 停止采样
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * For example, start 10000 and end 13000 give 3000, which is not above 3000, so there is no
     * report. End 13001 gives 3001 and is reported.
     */
    private boolean exceedsThreshold(long endTime) {
        boolean b = (endTime - startTime) > blockThresholdMs;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    private void reportBlock(long endTime) {
        // startTime is copied because the posted task runs later, by which time the next message
        // may already have overwritten the field.
        final long blockStart = startTime;
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                List<String> stackList = sampler.collect(blockStart, endTime);
                //这里做了简单的处理，直接拼接到logBuilder上（每次报告只含本次卡顿的堆栈）
                logBuilder.setLength(0);
                for (String stack : stackList) {
                    // Each sampled stack is placed on its own CRLF-terminated line.
                    logBuilder.append(stack).append("\r\n");
                }
                Intent intent = new Intent();
                intent.putExtra("crashInfo", logBuilder.toString());
                intent.putExtra("isBlock", true);
                intent.setClass(context, CrashActivity.class);
                // Starting an activity from a non-Activity context requires a new task, and this
                // code runs on the I/O thread.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
