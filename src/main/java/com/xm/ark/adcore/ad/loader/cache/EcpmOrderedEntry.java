package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

// 按 ecpm 从高到低排序, 相同 ecpm 不视为相等
public class EcpmOrderedEntry implements Comparable<EcpmOrderedEntry> {
    public final AdLoader loader;

    public  EcpmOrderedEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(EcpmOrderedEntry o) {
        if (loader == o.loader) {
            return 0;
        }

        return loader.getEcpmByProperty() > o.loader.getEcpmByProperty() ? -1 : 1;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + loader.getPriorityS()
                + StringDecryptor.decrypt("") + loader.getWeightL()
                + StringDecryptor.decrypt("") + loader.getPositionId()
                + StringDecryptor.decrypt("") + loader.getSource().getSourceType()
                + StringDecryptor.decrypt("") + loader.getEcpm()
                + "}";
    }
}
