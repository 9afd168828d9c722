/*
 * An app that was clicked and is waited on for install, kept as a package name, a click time and a
 * JSON string.
 */
package unnamed;

/**
 * 点击后等待安装的应用；点击一天后不再等待
 */
public class PendingAppInstall {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private String packageName;
    private long clickTime;
    private String beanJson;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public String getBeanJson() {
        return beanJson;
    }

    public void setBeanJson(String beanJson) {
        this.beanJson = beanJson;
    }

    /**
     * Expired when more than a day has passed since the click. If clickTime was never set it is 0,
     * so the item counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - clickTime > EXPIRE_MILLIS;
    }

    @Override
    public String toString() {
        return packageName + "@" + clickTime;
    }
}
