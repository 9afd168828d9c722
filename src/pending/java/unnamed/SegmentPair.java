package unnamed;

import androidx.annotation.Nullable;

/**
 * Immutable holder. Any field may be null, so each one must be checked before use.
 */
public class SegmentPair {
    @Nullable
    public final FloatKeyframeList startItem;
    @Nullable
    public final FloatKeyframeList endItem;
    @Nullable
    public final AnimatableFloat startFrame;
    @Nullable
    public final AnimatableFloat endFrame;

    public SegmentPair(@Nullable FloatKeyframeList startItem, @Nullable FloatKeyframeList endItem, @Nullable AnimatableFloat startFrame, @Nullable AnimatableFloat endFrame) {
        this.startItem = startItem;
        this.endItem = endItem;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
