/*
 * Ordered list of keyframes, with the first and last entries cached, the last keyframe's
 * interpolator and an optional evaluator. ofFloat and ofInt spread the given values evenly over
 * fractions 0 to 1 and wrap them in FloatKeyframeSet or IntKeyframeSet.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {
    int keyframeCount;
    Keyframe firstKeyframe;
    ArrayList<Keyframe> keyframes;
    Keyframe lastKeyframe;
    Interpolator interpolator;
    TypeEvaluator evaluator;

    /**
     * Needs at least one keyframe, since an empty array fails on get(0); the interpolator is taken
     * from the last keyframe.
     */
    public KeyframeSet(Keyframe... keyframes) {
        this.keyframeCount = keyframes.length;
        this.keyframes = new ArrayList();
        this.keyframes.addAll(Arrays.asList(keyframes));
        this.firstKeyframe = this.keyframes.get(0);
        this.lastKeyframe = this.keyframes.get(this.keyframeCount - 1);
        this.interpolator = this.lastKeyframe.getInterpolator();
    }

    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        // At least two slots, so a single value still gets both a start and an end keyframe.
        Keyframe.FloatKeyframe[] keyframes = new Keyframe.FloatKeyframe[Math.max(numKeyframes, 2)];
        int i;
        // One value becomes the end keyframe at fraction 1, with a start keyframe made from
        // fraction 0 alone.
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.FloatKeyframe)Keyframe.ofFloatFraction(0.0F);
            keyframes[1] = (Keyframe.FloatKeyframe)Keyframe.ofFloat(1.0F, values[0]);
        } else {
            // With no values this fails on values[0]. Value i lands at fraction i/(n-1); three
            // values give 0, 0.5 and 1.
            keyframes[0] = (Keyframe.FloatKeyframe)Keyframe.ofFloat(0.0F, values[0]);

            for(i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.FloatKeyframe)Keyframe.ofFloat((float)i / (float)(numKeyframes - 1), values[i]);
            }
        }

        return new FloatKeyframeSet(keyframes);
    }

    /**
     * Same layout as ofFloat, using integer keyframes.
     */
    public static KeyframeSet ofInt(int... values) {
        int numKeyframes = values.length;
        Keyframe.IntKeyframe[] keyframes = new Keyframe.IntKeyframe[Math.max(numKeyframes, 2)];
        int i;
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.IntKeyframe)Keyframe.ofIntFraction(0.0F);
            keyframes[1] = (Keyframe.IntKeyframe)Keyframe.ofInt(1.0F, values[0]);
        } else {
            keyframes[0] = (Keyframe.IntKeyframe)Keyframe.ofInt(0.0F, values[0]);

            for(i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.IntKeyframe)Keyframe.ofInt((float)i / (float)(numKeyframes - 1), values[i]);
            }
        }

        return new IntKeyframeSet(keyframes);
    }

    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    public KeyframeSet copy() {
        throw null;
    }

    public Object getValue(float fraction) {
        throw null;
    }

    @Override
    public String toString() {
        String returnVal = " ";

        // A leading space, then each value followed by two spaces, e.g. " 0.0  1.0  " for two
        // keyframes.
        for(int i = 0; i < this.keyframeCount; ++i) {
            returnVal = returnVal + (this.keyframes.get(i)).getValue() + "  ";
        }

        return returnVal;
    }
}
