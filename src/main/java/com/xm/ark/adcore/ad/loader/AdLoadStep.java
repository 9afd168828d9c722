/*
 * Contract for the work a load chain does once it has a result.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 加载链结束后的一步
 */
interface AdLoadStep {
    /** 加载链有了结果 */
    void applyLoaderResult();

    void beginLoad();

    boolean shouldContinue();

    Runnable getFinishTask();

    void handleLoadComplete();
}
