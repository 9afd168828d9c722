/*
 * Sorts the keyframes in place by start frame, then links each one to the next: its end frame
 * becomes the next start frame, and a missing end value takes the next start value.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * 关键帧按起始帧排序，每一帧的结束帧取下一帧的起始帧，缺结束值时取下一帧的起始值
 */
class KeyframeSorter {

    static <T> void sort(List<Keyframe<T>> keyframes) {
        Collections.sort(keyframes, (a, b) -> Float.compare(a.startFrame, b.startFrame));
        // The last keyframe has no next one, so it keeps its own end frame and end value.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
    }
}
