/*
 * Tells whether nested scrolling is switched off for a view by inverting ViewCompat's check.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 嵌套滚动开关
 */
public class NestedScrollHelper {

    public static boolean isNestedScrollDisabled(View view) {
        return !ViewCompat.isNestedScrollingEnabled(view);
    }
}
