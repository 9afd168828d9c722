/*
 * Parses a Lottie point property from JSON into an animatable value: either a keyframed path under
 * "k", or separate x and y float animations. parseAnimatablePoint walks the object's fields
 * against a fixed name table and hands "k" to parseKeyframes. parseKeyframes reads either an array
 * of keyframes, sorted afterwards, or one static point. String values for x or y are treated as
 * expressions, skipped and reported as a single composition warning.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimatablePointParser {
    /**
     * The order of names fixes the switch cases below: selectName yields 0 for "k", 1 for "x", 2
     * for "y", and falls to default for any other name.
     */
    private static JsonReader.Options KEYS = JsonReader.Options.of("k", "x", "y");

    static AnimatableValue<PointF, PointF> parseAnimatablePoint(
            JsonReader reader, LottieComposition composition) throws IOException {
        AnimatablePathValue keyframeList = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;

        boolean hasExpression = false;

        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(KEYS)) {
                case 0:
                    keyframeList = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // A string here is an expression, which is unsupported; skipping it keeps the
                    // reader aligned on the next name and leaves x null.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        x = AnimatableValueParser.parseFloat(reader, composition);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        y = AnimatableValueParser.parseFloat(reader, composition);
                    }
                    break;
                // Unrecognised fields are dropped by skipping both the name and its value so the
                // loop can continue with the next field.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // When "k" is present it wins and any parsed x or y are discarded; otherwise the split
        // value is built even if x or y is still null because it was missing or an expression.
        if (keyframeList != null) {
            return keyframeList;
        } else {
            return new AnimatableSplitDimensionPathValue(x, y);
        }
    }

    public static AnimatablePathValue parseKeyframes(JsonReader reader, LottieComposition composition)
            throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each array element becomes one keyframe through KeyframeParser; an empty array
                // gives an empty keyframe list.
                keyframes.add(KeyframeParser.parse(reader, composition));
            }
            reader.endArray();
            // Keyframes are put in order by KeyframeSorter only after all of them are read, so the
            // input order in the JSON does not matter.
            KeyframeSorter.sort(keyframes);
        } else {
            // A non-array value is one fixed point, wrapped as a single keyframe and parsed with
            // Utils.dpScale() as the scale factor.
            keyframes.add(new Keyframe<>(PointFParser.INSTANCE.parse(reader, Utils.dpScale())));
        }
        return new AnimatablePathValue(keyframes);
    }
}
