package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadUtils2;

/**
 * 线程工具
 */
public class ThreadUtils {

    /** 在主线程执行：已在主线程时直接执行，否则投递到主线程 */
    public static void runInUIThread(Runnable runnable) {
        ThreadUtils2.runOrPostToMain(runnable);
    }
}
