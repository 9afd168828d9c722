/*
 * Parses one Lottie keyframe into a Keyframe, with a Value reader supplying the type-specific
 * start and end values. AnimatedValueParser calls it for each array element. Point keyframes use
 * PointFParser scaled by Utils.dpScale. Every keyframe gets a linear interpolator and a null end
 * frame.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * 解析一个动画关键帧对象：t 起始帧，s 起始值，e 结束值，h 为 1 时保持不变（不插值）；
 * 不是对象时即为静态值
 */
class KeyframeParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "h");
    private static final Interpolator LINEAR = new LinearInterpolator();

    /**
     * Reads one value at the reader's current position. The same reader serves both static values
     * and the s and e fields.
     */
    interface Value<T> {
        T read(JsonReader reader) throws IOException;
    }

    static Keyframe<PointF> parse(JsonReader reader, LottieComposition composition) throws IOException {
        return parse(reader, composition, r -> PointFParser.INSTANCE.parse(r, Utils.dpScale()));
    }

    static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, Value<T> valueReader)
            throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            // a static value written in place of the keyframe list
            return new Keyframe<>(valueReader.read(reader));
        }
        // A keyframe without t starts at frame 0; a missing s or e stays null.
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // Indexes follow NAMES: 0 is t, 1 is s, 2 is e and 3 is h. Any other name is skipped
            // together with its value.
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueReader.read(reader);
                    break;
                case 2:
                    endValue = valueReader.read(reader);
                    break;
                case 3:
                    // Only an h value of exactly 1 sets hold.
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Applied after the loop so it works whatever order the fields appear in. A held keyframe
        // keeps its start value across the segment: s 5, e 9 and h 1 give 5 to 5.
        if (hold) {
            endValue = startValue;
        }
        return new Keyframe<>(composition, startValue, endValue, LINEAR, startFrame, null);
    }
}
