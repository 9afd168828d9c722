/*
 * Reads animated colour, integer and float properties from Lottie JSON into keyframe lists. parse
 * walks the property object and keeps only the k value. That value becomes either one static
 * keyframe or a list of KeyframeParser keyframes, using a value reader for each type. Floats go
 * straight to Lottie's own parser. readColor accepts channels with or without an enclosing array,
 * so one reader serves both static values and keyframe s and e values.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动画属性 {"k": 值或关键帧数组} 的解析：浮点交给 lottie，颜色与整数在这里读
 */
class AnimatedValueParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k");

    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseFloat(reader, composition);
    }

    static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parse(reader, composition, AnimatedValueParser::readColor));
    }

    static AnimatableIntegerValue parseInt(JsonReader reader, LottieComposition composition) throws IOException {
        // Integers are read as doubles and rounded, so 2.4 becomes 2 and 2.5 becomes 3.
        return new AnimatableIntegerValue(parse(reader, composition, r -> (int) Math.round(r.nextDouble())));
    }

    private static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition,
            KeyframeParser.Value<T> valueReader) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Any name other than k is skipped along with its value, so unknown fields do not
            // break parsing.
            if (reader.selectName(NAMES) != 0) {
                reader.skipName();
                reader.skipValue();
            } else if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
                keyframes.add(new Keyframe<>(valueReader.read(reader)));
            } else {
                reader.beginArray();
                // An array that starts with a number is a single value. readColor reads the
                // numbers from inside the already opened array and leaves the closing bracket to
                // endArray below.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // a static value written as an array, e.g. a colour [r, g, b, a]
                    keyframes.add(new Keyframe<>(valueReader.read(reader)));
                } else {
                    // Otherwise every element is a keyframe object, and the finished list is
                    // passed to KeyframeSorter.sort.
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser.parse(reader, composition, valueReader));
                    }
                    KeyframeSorter.sort(keyframes);
                }
                reader.endArray();
            }
        }
        reader.endObject();
        return keyframes;
    }

    /** Colour channels in 0..1 (or 0..255 when any is above 1); read from inside an array or as a whole array. */
    private static Integer readColor(JsonReader reader) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        // Alpha defaults to 1, so [1, 0, 0] reads as opaque red. Numbers past the fourth are read
        // only to consume them.
        double[] channels = {0, 0, 0, 1};
        for (int i = 0; reader.hasNext(); i++) {
            double value = reader.nextDouble();
            if (i < channels.length) {
                channels[i] = value;
            }
        }
        if (isArray) {
            reader.endArray();
        }
        // The choice between 0..1 and 0..255 looks at red, green and blue only. [1, 0.5, 0, 1]
        // gives 255, 128, 0 with alpha 255, while [255, 128, 0] is taken as given. A 0..255 colour
        // whose channels are all at most 1 is read as 0..1.
        double scale = channels[0] <= 1 && channels[1] <= 1 && channels[2] <= 1 ? 255 : 1;
        // Alpha is scaled by its own rule: a value of at most 1 is multiplied by 255, and anything
        // larger is used as given.
        return Color.argb((int) Math.round(channels[3] * (channels[3] <= 1 ? 255 : 1)),
                (int) Math.round(channels[0] * scale), (int) Math.round(channels[1] * scale), (int) Math.round(channels[2] * scale));
    }
}
