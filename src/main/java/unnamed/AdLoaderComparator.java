/*
 * Orders ad loaders so that the highest ecpm comes first and null entries sink to the end of a
 * sorted list.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 按 ecpm 从高到低排序加载器，空项排在最后
 */
public class AdLoaderComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        // The arguments are swapped to get descending order: ecpm 5 against 3 gives
        // Double.compare(3, 5) = -1, so the 5 goes first.
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
