/*
 * Records one app-ad click. All fields are final, and bean is exposed directly rather than through
 * a getter.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 一次应用类广告的点击：应用包名、点击时间与广告的统计数据
 */
public class AdClickRecord {
    private final String packageName;
    /**
     * Stored exactly as passed; the caller decides the unit and the clock.
     */
    private final long clickTime;
    public final StatisticsAdBean bean;

    public AdClickRecord(String packageName, long clickTime, StatisticsAdBean bean) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.bean = bean;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
