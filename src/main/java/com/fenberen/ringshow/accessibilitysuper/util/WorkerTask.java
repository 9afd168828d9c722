/*
 * A package-private Runnable whose run method does nothing when executed.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

class WorkerTask implements Runnable{

    @Override
    public void run() {
    }
}
