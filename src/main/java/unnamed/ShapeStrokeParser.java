/*
 * Reads a stroke object from a Lottie JSON stream into a ShapeStroke. Keys are matched by their
 * position in ALL_KEYS, and each case parses one property: the name, the animated color, width and
 * opacity, the cap and join types, the miter limit, the hidden flag, and a dash array. Unmatched
 * keys are skipped. Properties missing from the JSON keep their defaults: null for objects, 0 for
 * the miter limit and false for hidden.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeStrokeParser {
    /**
     * Order matters here, because each key's index is its case number in the switch in parse.
     */
    private static JsonReader.Options ALL_KEYS = JsonReader.Options.of(
            "", "", "",
            "", "", "",
            "", "", "");
    /**
     * Index 0 reads a dash entry's kind and index 1 its animated value.
     */
    private static final JsonReader.Options KEYS = JsonReader.Options.of(
            "", "");

    static ShapeStroke parse(
            JsonReader reader, LottieComposition composition) throws IOException {
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        String name = null;
        AnimatableFloatValue offset = null;
        AnimatableColorValue color = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        // These are the defaults used when the stroke object omits a key.
        float miterLimit = 0f;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(ALL_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = AnimatedValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    width = AnimatedValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = AnimatedValueParser.parseInt(reader, composition);
                    break;
                case 4:
                    // JSON cap values are 1-based while enum ordinals start at 0, so 1 selects the
                    // first constant; a value outside the enum's range throws.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    // The join type uses the same 1-based mapping.
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    // Each array element is an object naming its role and holding an animated
                    // length.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        AnimatableFloatValue val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(KEYS)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = AnimatedValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    // Unknown names inside a dash entry are skipped along with
                                    // their values.
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Kinds d and g both add a dash length and mark the composition as having
                        // dashes; o sets the pattern offset; any other kind is dropped.
                        switch (n) {
                            case "d":
                            case "g":
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                            case "o":
                                offset = val;
                                break;
                        }
                    }
                    reader.endArray();
                    // A single length is repeated so the pattern has both a dash and a gap; for
                    // example, [4] becomes [4, 4].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // The dash list is passed as it stands, even when it is empty.
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit,
                hidden);
    }
}
