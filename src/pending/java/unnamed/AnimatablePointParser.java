package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimatablePointParser {
    private static JsonReader.Options KEYS = JsonReader.Options.of("k", "x", "y");

    static AnimatablePointValue<PointF, PointF> parseAnimatablePoint(
            JsonReader reader, LottieComposition composition) throws IOException {
        KeyframeList keyframeList = null;
        AnimatableFloat x = null;
        AnimatableFloat y = null;

        boolean hasExpression = false;

        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(KEYS)) {
                case 0:
                    keyframeList = parseKeyframes(reader, composition);
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        x = AnimatableParsers.parseRelativeFloat(reader, composition);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        y = AnimatableParsers.parseRelativeFloat(reader, composition);
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        if (keyframeList != null) {
            return keyframeList;
        } else {
            return new SplitPointValue(x, y);
        }
    }

    public static KeyframeList parseKeyframes(JsonReader reader, LottieComposition composition)
            throws IOException {
        List<Keyframe2<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(KeyframeParser.parse(reader, composition));
            }
            reader.endArray();
            KeyframeSorter.sort(keyframes);
        } else {
            keyframes.add(new Keyframe2<>(ValueParser.parse(reader, ConfigProvider.getConfig())));
        }
        return new KeyframeList(keyframes);
    }
}
