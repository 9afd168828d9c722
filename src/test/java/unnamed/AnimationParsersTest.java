/*
 * Runs the animation helpers on small inputs. AnimatablePointParser turns lottie JSON into point
 * keyframes scaled by dpScale. ShapeStrokeParser fails while loading its key tables. PathMerger
 * folds the path contents before it into one path according to the merge mode. KeyframeSet
 * interpolates between neighbouring keyframes, and FadeInAnimator builds an alpha animator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import okio.Buffer;

/** The animation copies: lottie point and stroke parsers, the path merger, keyframe sets and the fade-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationParsersTest {

    /**
     * Wraps the text in an okio Buffer so lottie's JsonReader can read it.
     */
    private static JsonReader json(String text) {
        return JsonReader.of(new Buffer().writeUtf8(text));
    }

    @Test
    public void pointKeyframesAreSortedAndChainedAndSplitValuesAndExpressionsAreTold() throws IOException {
        // A bare composition collects the parser warnings, which are read at the end of the test.
        LottieComposition composition = new LottieComposition();
        float scale = Utils.dpScale();
        // The keyframes arrive out of order (t 10 before t 0). The parser sorts them, so the first
        // one runs from frame 0 to 10 and ends at its own e value [3,4], and the second starts at
        // [5,6]. Every coordinate is multiplied by dpScale.
        AnimatableValue<PointF, PointF> path = AnimatablePointParser.parseAnimatablePoint(
                json("{\"k\":[{\"t\":10,\"s\":[5,6]},{\"t\":0,\"s\":[1,2],\"e\":[3,4]}],\"q\":1}"), composition);
        List<Keyframe<PointF>> keyframes = ((AnimatablePathValue) path).getKeyframes();
        assertEquals(0f, keyframes.get(0).startFrame, 0f);
        assertEquals(10f, keyframes.get(0).endFrame, 0f);
        assertEquals(new PointF(3 * scale, 4 * scale), keyframes.get(0).endValue);
        assertEquals(new PointF(5 * scale, 6 * scale), keyframes.get(1).startValue);

        // A plain array is a fixed point: a single keyframe, also scaled.
        AnimatablePathValue fixed = AnimatablePointParser.parseKeyframes(json("[7,8]"), composition);
        assertEquals(new PointF(7 * scale, 8 * scale), fixed.getKeyframes().get(0).startValue);

        // Separate x and y entries give a split-dimension value; y given as an expression string
        // adds exactly one composition warning.
        AnimatableValue<PointF, PointF> split = AnimatablePointParser.parseAnimatablePoint(
                json("{\"x\":{\"k\":3},\"y\":\"thisComp.width\"}"), composition);
        assertTrue(split instanceof AnimatableSplitDimensionPathValue);
        assertEquals(1, composition.getWarnings().size());
    }

    @Test
    public void theStrokeParserStopsAtItsHiddenKeyNames() {
        // ALL_KEYS and KEYS hold hidden (empty) names; the JSON reader refuses a list of equal names
        try {
            ShapeStrokeParser.parse(json("{\"nm\":\"s\",\"w\":{\"k\":2}}"), new LottieComposition());
            // Reaching this line means parsing succeeded, which counts as a failure.
            throw new AssertionError("parsed");
        } catch (ExceptionInInitializerError | IOException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void theMergerCombinesThePathsBeforeItByItsMode() {
        // The squares span 0..20 and 10..30. ADD gives the union bounds 0..30, and INTERSECT gives
        // the overlap 10..20.
        assertEquals(new RectF(0, 0, 30, 30), merged(MergePaths.MergePathsMode.ADD, false));
        assertEquals(new RectF(10, 10, 20, 20), merged(MergePaths.MergePathsMode.INTERSECT, false));
        // the nearest shape (the second square) is cut out of the first
        assertEquals(new RectF(0, 0, 20, 20), merged(MergePaths.MergePathsMode.SUBTRACT, false));
        // A hidden merge produces an empty path.
        assertEquals(new RectF(), merged(MergePaths.MergePathsMode.ADD, true));
    }

    private static RectF merged(MergePaths.MergePathsMode mode, boolean hidden) {
        PathMerger merger = new PathMerger(new MergePaths("m", mode, hidden));
        // A content that is not a path, placed between the squares, stays in the list; only path
        // contents are absorbed.
        Content other = (draw, mask) -> draw.add(null);
        List<Content> contents = new ArrayList<>(Arrays.asList(square(0, 20), other, square(10, 30), merger));
        // The cursor starts at the list end, just after the merger. absorbPrecedingContents walks
        // back from there and removes the squares it takes in, leaving only other and the merger.
        ListIterator<Content> cursor = contents.listIterator(contents.size());
        merger.absorbPrecedingContents(cursor);
        assertEquals(Arrays.asList(other, merger), contents);
        RectF bounds = new RectF();
        // computeBounds with exact set to true returns the tight bounds of the merged path.
        merger.getPath().computeBounds(bounds, true);
        return bounds;
    }

    private static PathContent square(float from, float to) {
        return new PathContent() {
            @Override
            public Path getPath() {
                Path path = new Path();
                path.addRect(from, from, to, to, Path.Direction.CW);
                return path;
            }

            @Override
            public void collectContents(List<Content> forDrawOut, List<Content> forMaskOut) {
                forDrawOut.add(this);
            }
        };
    }

    @Test
    public void keyframeSetsInterpolateBetweenNeighboursAndCopiesKeepTheirValues() {
        // Three evenly spaced values: 0 at 0, 10 at 0.5 and 30 at 1. At 0.75 the point is halfway
        // through the second interval, 10 + 0.5 × 20 = 20; at 0.25 it is 0 + 0.5 × 10 = 5.
        KeyframeSet floats = KeyframeSet.ofFloat(0f, 10f, 30f);
        assertEquals(20f, (Float) floats.getValue(0.75f), 0.001f);
        assertEquals(5f, (Float) floats.copy().getValue(0.25f), 0.001f);
        // This evaluator returns the start value below fraction 1, so 0.75 now gives 10.
        floats.setEvaluator((fraction, start, end) -> fraction < 1 ? start : end);
        assertEquals(10f, (Float) floats.getValue(0.75f), 0.001f);

        // A single int gives two keyframes, 0 and 8, so 0.5 gives 4, and the copy prints both
        // values.
        KeyframeSet ints = KeyframeSet.ofInt(8);
        assertEquals(4, ints.getValue(0.5f));
        assertEquals(" 0  8  ", ints.copy().toString());
    }

    @Test
    public void theFadeInRunsTheAlphaFromItsStartToOpaque() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The first animator drives alpha; setting fraction 0 applies the start value 0.3 to the
        // view.
        Animator[] animators = new FadeInAnimator(0.3f).createAnimators(view);
        ObjectAnimator fade = (ObjectAnimator) animators[0];
        assertEquals("alpha", fade.getPropertyName());
        fade.setCurrentFraction(0f);
        assertEquals(0.3f, view.getAlpha(), 0.001f);
    }
}
