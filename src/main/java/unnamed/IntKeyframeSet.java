/*
 * Integer counterpart of FloatKeyframeSet, built on the same KeyframeSet fields. getValue boxes
 * the result of getIntValue. copy clones every keyframe into a new set that shares the evaluator.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 整数关键帧集合：按进度在相邻两帧之间插值（有求值器时交给求值器）
 */
class IntKeyframeSet extends KeyframeSet {

    public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(float fraction) {
        return getIntValue(fraction);
    }

    /**
     * Picks the segment and interval the same way as the float version, including extrapolation
     * past the last frame, and uses the later keyframe's interpolator.
     */
    public int getIntValue(float fraction) {
        Keyframe.IntKeyframe prev = (Keyframe.IntKeyframe) firstKeyframe;
        for (int i = 1; i < keyframeCount; i++) {
            Keyframe.IntKeyframe next = (Keyframe.IntKeyframe) keyframes.get(i);
            if (fraction < next.getFraction() || i == keyframeCount - 1) {
                float interval = (fraction - prev.getFraction()) / (next.getFraction() - prev.getFraction());
                Interpolator interpolator = next.getInterpolator();
                if (interpolator != null) {
                    interval = interpolator.getInterpolation(interval);
                }
                if (evaluator != null) {
                    return ((Number) evaluator.evaluate(interval, prev.getIntValue(), next.getIntValue())).intValue();
                }
                // The cast truncates toward zero. From 0 to 10 at interval 0.35 gives 3, and from
                // 10 to 0 gives 10 + (int)(−3.5) = 7.
                return prev.getIntValue() + (int) (interval * (next.getIntValue() - prev.getIntValue()));
            }
            prev = next;
        }
        // Reached only with a single keyframe.
        return prev.getIntValue();
    }

    @Override
    public IntKeyframeSet copy() {
        Keyframe.IntKeyframe[] copies = new Keyframe.IntKeyframe[keyframeCount];
        for (int i = 0; i < keyframeCount; i++) {
            copies[i] = (Keyframe.IntKeyframe) keyframes.get(i).clone();
        }
        IntKeyframeSet copy = new IntKeyframeSet(copies);
        copy.setEvaluator(evaluator);
        return copy;
    }
}
