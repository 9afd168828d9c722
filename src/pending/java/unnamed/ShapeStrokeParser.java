package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeStrokeParser {
    private static JsonReader.oo0oOoOO ALL_KEYS = JsonReader.oo0oOoOO.oo0oOoOO(
            "", "", "",
            "", "", "",
            "", "", "");
    private static final JsonReader.oo0oOoOO KEYS = JsonReader.oo0oOoOO.oo0oOoOO(
            "", "");

    static ShapeStroke parse(
            JsonReader reader, com.airbnb.lottie.OooOoo0 composition) throws IOException {
        List<AnimatedFloat> lineDashPattern = new ArrayList<>();
        String name = null;
        AnimatedFloat offset = null;
        AnimatedColor color = null;
        AnimatedInt opacity = null;
        AnimatedFloat width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        boolean hidden = false;

        while (reader.oo000oO()) {
            switch (reader.o0OOoO(ALL_KEYS)) {
                case 0:
                    name = reader.oO0oo0();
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
                    capType = ShapeStroke.LineCapType.values()[reader.o0O0OoOo() - 1];
                    break;
                case 5:
                    joinType = ShapeStroke.LineJoinType.values()[reader.o0O0OoOo() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.oo00OOOo();
                    break;
                case 7:
                    hidden = reader.oo00O0Oo();
                    break;
                case 8:
                    reader.o0oooo0O();
                    while (reader.oo000oO()) {
                        String n = null;
                        AnimatedFloat val = null;
                        reader.O00O();
                        while (reader.oo000oO()) {
                            switch (reader.o0OOoO(KEYS)) {
                                case 0:
                                    n = reader.oO0oo0();
                                    break;
                                case 1:
                                    val = AnimatedValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.oOOOOoo();
                                    reader.oo0oOoo0();
                            }
                        }
                        reader.oOOo0O0();
                        switch (n) {
                            case "d":
                            case "g":
                                composition.oOoOoo00(true);
                                lineDashPattern.add(val);
                                break;
                            case "o":
                                offset = val;
                                break;
                        }
                    }
                    reader.OooOoo0();
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.oo0oOoo0();
                    break;
            }
        }

        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit,
                hidden);
    }
}
