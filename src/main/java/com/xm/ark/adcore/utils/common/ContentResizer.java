/*
 * Keeps the first child of an activity's content frame sized to the part of the window that is
 * still visible when something covers the bottom of the screen, such as a soft keyboard. The
 * constructor registers a global layout listener on that child, and each layout pass runs
 * onLayoutChanged, which compares the visible frame height with the root frame's measured height
 * and rewrites the child's layout height. Callers must call detach when done so the listener does
 * not stay on the view tree.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

public class ContentResizer {

    private final FrameLayout rootFrame;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FrameLayout.LayoutParams contentParams;
    private View contentChild;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always runs the resize
     * logic; later passes return early unless the visible height has changed.
     */
    private int lastVisibleHeight;

    /**
     * 对Activity的布局进行监听，
     * 遮挡布局的高度超过根布局高度的1/4时，调整
     * Activity内容视图的高度
     */
    public ContentResizer(Activity activity) {
        rootFrame = activity.findViewById(android.R.id.content);
        contentChild = rootFrame.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The cast requires the child to carry FrameLayout parameters; the same params object is
        // changed in place by every later resize.
        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    /**
     * 计算视图可视高度
     */
    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * 遮挡视图高度比例大于1/4时，设置内容视图的高度为：
     * ActivityContentRoot高度-遮挡高度+状态栏高度
     */
    private void onLayoutChanged() {
        int visibleHeight = getVisibleFrameHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = rootFrame.getMeasuredHeight();
            int keypadHeight = rootHeight - visibleHeight;
            // Example: root 2000 px and visible 1200 px give an 800 px cover, which is more than
            // 500, so on KitKat and later the height becomes 1200 plus the status bar height. A
            // 300 px cover falls to the else branch and restores the full root height.
            if (keypadHeight > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = (rootHeight - keypadHeight + StatusBarUtil.getStatusBarHeight(rootFrame.getResources()));
                }else {
                    contentParams.height = rootHeight - keypadHeight;
                }
            }else {
                contentParams.height = rootHeight;
            }

            // Changing the params object alone is not enough; requestLayout makes the new height
            // take effect.
            contentChild.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 释放布局监听
     */
    public void detach() {
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Clearing the reference makes a second detach call do nothing.
            layoutListener = null;
        }
    }
}
