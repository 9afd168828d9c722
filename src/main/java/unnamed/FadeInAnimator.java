/*
 * Builds one animator that fades a view's alpha property from a configurable start value up to
 * fully opaque.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator implements AnimatorFactory {
    private final float alpha;

    public FadeInAnimator() {
        // The default start value is fully transparent, so the view fades from 0 to 1.
        this(0F);
    }

    public FadeInAnimator(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", alpha, 1F);
        return new Animator[]{fadeAnim};
    }
}
