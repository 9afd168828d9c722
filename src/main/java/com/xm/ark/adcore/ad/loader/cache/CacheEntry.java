/*
 * Wraps an AdLoader for a sorted cache pool. Entries order by the loader's property ecpm, highest
 * first, and equal ecpm falls back to a creation counter so the earlier entry comes first. The
 * notified flag is plain per-entry state with no locking of its own.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 缓存池中的一项：按 ecpm 从高到低排序，ecpm 相同时先放入的在前
 */
public class CacheEntry implements Comparable<CacheEntry> {
    /**
     * Shared by all entries and incremented under the class lock in the constructor, so two
     * threads never receive the same order.
     */
    private static long counter;

    public final AdLoader loader;
    private final long order;
    private boolean notified;

    public CacheEntry(AdLoader loader) {
        this.loader = loader;
        synchronized (CacheEntry.class) {
            this.order = counter++;
        }
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    /** 统计用 ecpm（分） */
    public long getStatisticsEcpm() {
        // Rounds the loader's ecpm to a whole number, e.g. 12.5 becomes 13; ordering uses
        // getEcpmByProperty instead.
        return Math.round(loader.getEcpm());
    }

    @Override
    public int compareTo(CacheEntry o) {
        // Any entry wrapping the same loader instance compares equal, whatever its ecpm or order.
        if (loader == o.loader) {
            return 0;
        }
        // Arguments are reversed so higher ecpm sorts first: with this at 30.0 and o at 20.0,
        // compare(20.0, 30.0) gives -1, placing this entry ahead.
        int byEcpm = Double.compare(o.loader.getEcpmByProperty(), loader.getEcpmByProperty());
        return byEcpm != 0 ? byEcpm : Long.compare(order, o.order);
    }
}
