/*
 * Builds a GradientDrawable with rounded corners, filled, stroked or both, in a single colour.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的圆角背景
 */
public class DrawableHelper {

    /**
     * @param radius 圆角半径（px）
     * @param color  颜色
     * @param fill   true 时填充，否则只描边
     * @param strokeWidth 描边宽度（px），0 为不描边
     */
    public static Drawable createRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (fill) {
            drawable.setColor(color);
        }
        // An unfilled shape always gets a stroke of at least 1 px, even when strokeWidth is 0. A
        // filled shape with width 0 gets no stroke. Fill and stroke share the same colour.
        if (strokeWidth > 0 || !fill) {
            drawable.setStroke(Math.max(strokeWidth, 1), color);
        }
        return drawable;
    }
}
