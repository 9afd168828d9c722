/*
 * Holds four optional animatable float values together as one immutable group: start and end
 * items, and start and end frames.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class SegmentPair {
    @Nullable
    public final AnimatableFloatValue startItem;
    @Nullable
    public final AnimatableFloatValue endItem;
    @Nullable
    public final AnimatableFloatValue startFrame;
    @Nullable
    public final AnimatableFloatValue endFrame;

    /**
     * Stores each argument directly; null is accepted for every one, and each field keeps whatever
     * was passed.
     */
    public SegmentPair(@Nullable AnimatableFloatValue startItem, @Nullable AnimatableFloatValue endItem, @Nullable AnimatableFloatValue startFrame, @Nullable AnimatableFloatValue endFrame) {
        this.startItem = startItem;
        this.endItem = endItem;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
