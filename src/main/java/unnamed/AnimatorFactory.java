/*
 * Single-method contract: given a view, return the animators that make up its entrance animation.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 为一个视图生成进场动画
 */
public interface AnimatorFactory {

    Animator[] createAnimators(View view);
}
