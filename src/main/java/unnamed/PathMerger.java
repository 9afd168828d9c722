/*
 * Combines the path contents that come before it in a layer into one Android Path, either by
 * appending them or by a boolean path operation chosen by the merge mode. absorbPrecedingContents
 * must run first: it moves earlier path contents into contents, nearest one first. getPath
 * rebuilds resultPath on every call. It uses contents[0] as the first operand and the union of the
 * rest as the second. The three Path fields are reused, so each getPath call overwrites the Path
 * it returned before.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class PathMerger implements PathContent, ContentGroupOwner {
    private final Path firstPath = new Path();
    private final Path restPath = new Path();
    private final Path resultPath = new Path();

    private final String name;
    private final MergePaths mergePaths;
    private final List<PathContent> contents = new ArrayList<>();

    public PathMerger(MergePaths mergePaths) {
        // Path.op, which every mode except MERGE uses, needs API 19, so construction fails on
        // older devices.
        if (Build.VERSION.SDK_INT < 19) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    @TargetApi(19)
    private void applyOperation(Path.Op op) {
        restPath.reset();
        firstPath.reset();

        // Stops at index 1 because index 0 is kept for firstPath; with only one content, restPath
        // stays empty.
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            if (content instanceof PathGroup) {
                PathGroup contentGroup = (PathGroup) content;
                List<PathContent> pathContents = contentGroup.getPathContents();
                for (int j = pathContents.size() - 1; j >= 0; j--) {
                    Path path = pathContents.get(j).getPath();
                    // Applies the group's matrix in place to the Path object from getPath before
                    // adding it, so group members are merged in their transformed position.
                    path.transform(contentGroup.getTransformMatrix());
                    restPath.addPath(path);
                }
            } else {
                restPath.addPath(content.getPath());
            }
        }

        PathContent content = contents.get(0);
        if (content instanceof PathGroup) {
            PathGroup contentGroup = (PathGroup) content;
            List<PathContent> pathContents = contentGroup.getPathContents();
            for (int j = 0; j < pathContents.size(); j++) {
                Path path = pathContents.get(j).getPath();
                path.transform(contentGroup.getTransformMatrix());
                firstPath.addPath(path);
            }
        } else {
            // set replaces firstPath with a copy of the single path.
            firstPath.set(content.getPath());
        }

        resultPath.op(firstPath, restPath, op);
    }

    private void addAllPaths() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    @Override
    public Path getPath() {
        resultPath.reset();
        if (mergePaths.isHidden()) {
            return resultPath;
        }

        switch (mergePaths.getMode()) {
            case MERGE:
                addAllPaths();
                break;
            case ADD:
                applyOperation(Path.Op.UNION);
                break;
            case SUBTRACT:
                // REVERSE_DIFFERENCE subtracts the first path from the second, so the nearest
                // preceding shape is cut out of the union of the others.
                applyOperation(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOperation(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOperation(Path.Op.XOR);
                break;
        }

        return resultPath;
    }

    @Override
    public void collectContents(List<Content> forDrawOut, List<Content> forMaskOut) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).collectContents(forDrawOut, forMaskOut);
        }
    }

    @Override
    public void absorbPrecedingContents(ListIterator<Content> cur) {
        // Move the iterator back to this element, then take every earlier path content
        while (cur.hasPrevious() && cur.previous() != this) {
        }

        while (cur.hasPrevious()) {
            Content content = cur.previous();
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
                // Removing an absorbed content from the outer list stops it from also being drawn
                // on its own; non-path contents stay where they are.
                cur.remove();
            }
        }
    }
}
