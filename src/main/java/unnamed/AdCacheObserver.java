/*
 * A false argument means the app has moved to the background.
 */
package unnamed;

/**
 * 应用前后台切换时的回调：on 为回到前台
 */
public interface AdCacheObserver {
    void onFrequencyChanged(boolean on);
}
