/*
 * Answers scroll questions for a single view and for the view tree under a touch point.
 * canScrollUp and canScrollDown use View.canScrollVertically on Ice Cream Sandwich and later, and
 * fall back to list-position and scrollY checks before that. The point-based walks start at a view
 * and stop with false if it can still scroll. Otherwise they descend into the topmost visible
 * child containing the point, using isPointInChildView to move the shared PointF into child
 * coordinates and restoring it after the recursive call. A child tagged "fixed" ends either walk
 * with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * 滚动工具类
 */
public class ScrollUtils {


    /**
     * 判断View能否向下滚动
     *
     * @param view ScrollingView
     * @return 可以向下滚动 true
     */
    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup parent = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                int childCount = parent.getChildCount();
                return childCount > 0 && (absListView.getLastVisiblePosition() < childCount - 1 || parent.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // Direction 1 asks whether content can move toward its end, that is scroll down;
            // canScrollUp passes -1 for the start.
            return view.canScrollVertically(1);
        }
    }

    /**
     * 判断View能否向上滚动
     *
     * @param view ScrollingView
     * @return 可以向上滚动 true
     */
    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup parent = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                return parent.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || parent.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断指定坐标下的View树是否已不能再向上滚动
     *
     * @param view  要检查的View
     * @param point 坐标
     * @return 可以向上滚动或命中标记为 fixed 的子View时返回false
     */
    public static boolean canScrollAtPoint(@NonNull View view, PointF point) {
        // A visible view that can still scroll up takes the gesture itself, so its children are
        // never examined.
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // A leaf view, or a null point, cannot be descended into, so the walk ends here and
        // reports that nothing scrollable was found.
        if (!(view instanceof ViewGroup) || point == null) {
            return true;
        }

        final ViewGroup parent = (ViewGroup) view;
        final int childCount = parent.getChildCount();
        final PointF childPoint = new PointF();
        // Children are scanned from the highest index down, so the one drawn on top is hit first;
        // only that first hit is followed, even when it cannot scroll.
        for (int i = childCount; i > 0; i--) {
            final View child = parent.getChildAt(i - 1);
            if (isPointInChildView(parent, child, point.x, point.y, childPoint)) {
                if ("fixed".equals(child.getTag())) {
                    return false;
                }
                // The point is shifted into the child's coordinates for the recursive call and
                // shifted back afterwards, so the caller's PointF holds its original values on
                // return.
                point.offset(childPoint.x, childPoint.y);
                boolean result = canScrollAtPoint(child, point);
                point.offset(-childPoint.x, -childPoint.y);
                return result;
            }
        }
        // Reached when no visible child contains the point.
        return true;
    }

    /**
     * 判断点(x,y)是否落在child上,并返回点位于child上的坐标
     *
     * @param parent 父View
     * @param child  判断点是否在这个child上
     * @param x      点的x坐标
     * @param y      点的y坐标
     * @param point  结果
     * @return true 表示这个点位于child中
     */
    public static boolean isPointInChildView(@NonNull View parent, @NonNull View child, float x, float y, PointF point) {
        // INVISIBLE and GONE children are never hit.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        final float[] tmpPoint = new float[]{x, y};
        // Example: parent scrollX 0 and scrollY 0, child left 100, top 50, size 200x100, point
        // (150, 80) gives (50, 30), which is inside; point is then set to (-100, -50), the offset
        // the caller adds to reach child coordinates.
        tmpPoint[0] += parent.getScrollX() - child.getLeft();
        tmpPoint[1] += parent.getScrollY() - child.getTop();
        // Bounds are half-open: a point exactly at the child's width or height counts as outside.
        boolean isInChild = tmpPoint[0] >= 0 && tmpPoint[1] >= 0 && tmpPoint[0] < child.getWidth() && tmpPoint[1] < child.getHeight();
        if (isInChild && point != null) {
            point.set(tmpPoint[0] - x, tmpPoint[1] - y);
        }
        return isInChild;
    }

    /**
     * 判断指定坐标下的View树是否已不能再向下滚动
     *
     * @param view  要检查的View
     * @param point 坐标
     * @param excludeDisableNestedScroll 为 true 时, 未命中子View也返回 true
     * @return 可以向下滚动或命中标记为 fixed 的子View时返回false
     */
    public static boolean canNestedScrollAtPoint(@NonNull View view, PointF point, boolean excludeDisableNestedScroll) {
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Unlike canScrollAtPoint, the walk also stops at views for which NestedScrollHelper
        // reports nested scrolling disabled, and it answers excludeDisableNestedScroll or whether
        // the view can scroll up, not a plain true.
        if (!(view instanceof ViewGroup) || point == null || NestedScrollHelper.isNestedScrollDisabled(view)) {
            return excludeDisableNestedScroll || canScrollUp(view);
        }

        final ViewGroup parent = (ViewGroup) view;
        final int childCount = parent.getChildCount();
        final PointF childPoint = new PointF();
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            if (isPointInChildView(parent, child, point.x, point.y, childPoint)) {
                if ("fixed".equals(child.getTag())) {
                    return false;
                }
                point.offset(childPoint.x, childPoint.y);
                boolean result = canNestedScrollAtPoint(child, point, excludeDisableNestedScroll);
                point.offset(-childPoint.x, -childPoint.y);
                return result;
            }
        }
        // With no child under the point, the same fallback as for a leaf view applies.
        return excludeDisableNestedScroll || canScrollUp(view);
    }

}
