/*
 * Checks ScrollUtils against a measured and laid-out view tree. It covers whether a view can
 * scroll up or down, whether the view under a point can scroll, the nested-scroll variant, and
 * whether a point lies inside a child. The same tree is checked at the top of the list and again
 * at its end.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scroll checks and hit tests on a laid-out view tree: a frame holding a list-like scroll view (0..100) and a fixed bar (100..150). */
@RunWith(RobolectricTestRunner.class)
public class ScrollUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPointAnswersForTheViewUnderItAndAFixedChildStopsTheScroll() {
        FrameLayout root = new FrameLayout(context);
        ScrollView scroll = new ScrollView(context);
        View list = new View(context);
        // 300 px of content in a 100 px scroll view gives a scroll range of 200.
        list.setMinimumHeight(300);
        scroll.addView(list, new FrameLayout.LayoutParams(100, 300));
        root.addView(scroll, new FrameLayout.LayoutParams(100, 100));
        root.setNestedScrollingEnabled(true);
        scroll.setNestedScrollingEnabled(false);
        View bar = new View(context);
        bar.setTag("fixed");
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(100, 50);
        // The margin places the bar from y 100 to 150, just below the scroll view.
        barParams.topMargin = 100;
        root.addView(bar, barParams);
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // Measure and layout must run before the checks, since they read real bounds and scroll
        // ranges.
        root.layout(0, 0, 100, 150);

        assertTrue(ScrollUtils.canScrollDown(scroll));
        assertFalse(ScrollUtils.canScrollUp(scroll));
        // (50, 50) falls in the scroll view, which can still scroll; (50, 120) falls on the bar,
        // which cannot.
        assertTrue(ScrollUtils.canScrollAtPoint(root, new PointF(50, 50)));
        assertFalse(ScrollUtils.canScrollAtPoint(root, new PointF(50, 120)));
        assertFalse(ScrollUtils.canNestedScrollAtPoint(root, new PointF(50, 50), true));

        // 200 is the full range, so the list is at its end and can no longer scroll down.
        scroll.scrollTo(0, 200);
        assertFalse(ScrollUtils.canScrollDown(scroll));
        assertFalse(ScrollUtils.canScrollAtPoint(root, new PointF(50, 50)));
        // at the end of the list, with nested scrolling off in it, the check falls through to the scroll view's own answer
        assertTrue(ScrollUtils.canNestedScrollAtPoint(root, new PointF(50, 50), false));
        assertTrue(ScrollUtils.canNestedScrollAtPoint(root, new PointF(50, 50), true));
        assertTrue(ScrollUtils.isPointInChildView(root, bar, 10, 149, null));
        // The bottom edge is exclusive: y 149 is inside the bar, y 150 is not.
        assertFalse(ScrollUtils.isPointInChildView(root, bar, 10, 150, null));
    }
}
