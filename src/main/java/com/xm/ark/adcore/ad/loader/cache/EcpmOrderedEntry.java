/*
 * Wraps an AdLoader so it can sit in a sorted set, ordered by getEcpmByProperty from highest to
 * lowest. A sequence number taken when the wrapper is created breaks ties.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.atomic.AtomicLong;

// 按 ecpm 从高到低排序, 相同 ecpm 不视为相等, 先建的在前
public class EcpmOrderedEntry implements Comparable<EcpmOrderedEntry> {
    /**
     * Shared by every instance. getAndIncrement gives each new wrapper a distinct order, even when
     * wrappers are built on several threads.
     */
    private static final AtomicLong COUNTER = new AtomicLong();

    public final AdLoader loader;
    private final long order = COUNTER.getAndIncrement();

    public  EcpmOrderedEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(EcpmOrderedEntry o) {
        if (loader == o.loader) {
            return 0;
        }

        int byEcpm = Double.compare(o.loader.getEcpmByProperty(), loader.getEcpmByProperty());
        return byEcpm != 0 ? byEcpm : Long.compare(order, o.order);
    }

    @Override
    public String toString() {
        // Prints getEcpm, which is not the getEcpmByProperty value that compareTo sorts by.
        return StringDecryptor.decrypt("") + loader.getPriority()
                + StringDecryptor.decrypt("") + loader.getWeight()
                + StringDecryptor.decrypt("") + loader.getPositionId()
                + StringDecryptor.decrypt("") + loader.getSource().getSourceType()
                + StringDecryptor.decrypt("") + loader.getEcpm()
                + "}";
    }
}
