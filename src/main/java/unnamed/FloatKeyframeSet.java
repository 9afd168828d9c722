/*
 * Float keyframe set built on KeyframeSet's firstKeyframe, keyframes, keyframeCount and evaluator.
 * getValue boxes the result of getFloatValue. copy clones each keyframe into a new set that uses
 * the same evaluator.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 浮点关键帧集合：按进度在相邻两帧之间插值（有求值器时交给求值器）
 */
class FloatKeyframeSet extends KeyframeSet {

    public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float fraction) {
        return getFloatValue(fraction);
    }

    /**
     * Finds the first keyframe whose fraction is above the input, or else the last one, and
     * interpolates from its predecessor using the later keyframe's interpolator. Example: frames
     * 0→0, 0.5→10 and 1→30 at fraction 0.75 give interval (0.75−0.5)/0.5 = 0.5 and value 10 +
     * 0.5×20 = 20.
     */
    public float getFloatValue(float fraction) {
        Keyframe.FloatKeyframe prev = (Keyframe.FloatKeyframe) firstKeyframe;
        for (int i = 1; i < keyframeCount; i++) {
            Keyframe.FloatKeyframe next = (Keyframe.FloatKeyframe) keyframes.get(i);
            // The last pair is also used past the end, so values extrapolate: 1.2 in the example
            // gives 10 + 1.4×20 = 38. A fraction below the first frame extrapolates from the first
            // pair.
            if (fraction < next.getFraction() || i == keyframeCount - 1) {
                float interval = (fraction - prev.getFraction()) / (next.getFraction() - prev.getFraction());
                Interpolator interpolator = next.getInterpolator();
                if (interpolator != null) {
                    interval = interpolator.getInterpolation(interval);
                }
                if (evaluator != null) {
                    return ((Number) evaluator.evaluate(interval, prev.getFloatValue(), next.getFloatValue())).floatValue();
                }
                return prev.getFloatValue() + interval * (next.getFloatValue() - prev.getFloatValue());
            }
            prev = next;
        }
        // Reached only with a single keyframe, whose value is returned for any fraction.
        return prev.getFloatValue();
    }

    @Override
    public FloatKeyframeSet copy() {
        Keyframe.FloatKeyframe[] copies = new Keyframe.FloatKeyframe[keyframeCount];
        for (int i = 0; i < keyframeCount; i++) {
            copies[i] = (Keyframe.FloatKeyframe) keyframes.get(i).clone();
        }
        FloatKeyframeSet copy = new FloatKeyframeSet(copies);
        // The same evaluator object is shared; it is not copied.
        copy.setEvaluator(evaluator);
        return copy;
    }
}
