/*
 * Joins several path contents into one Path, adding each one through the same matrix. Content
 * collection is passed down to every member.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组路径内容与它们共用的变换矩阵
 */
public class PathGroup implements PathContent {
    private final List<PathContent> pathContents;
    private final Matrix transformMatrix;
    /**
     * One Path is reused by every getPath call, so the path returned by one call is overwritten by
     * the next.
     */
    private final Path path = new Path();

    public PathGroup(List<PathContent> pathContents, Matrix transformMatrix) {
        // The list is copied, so later changes to the caller's list do not reach the group. The
        // matrix is kept by reference.
        this.pathContents = new ArrayList<>(pathContents);
        this.transformMatrix = transformMatrix;
    }

    public List<PathContent> getPathContents() {
        return pathContents;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public Path getPath() {
        path.reset();
        for (PathContent content : pathContents) {
            path.addPath(content.getPath(), transformMatrix);
        }
        return path;
    }

    @Override
    public void collectContents(List<Content> forDrawOut, List<Content> forMaskOut) {
        for (PathContent content : pathContents) {
            content.collectContents(forDrawOut, forMaskOut);
        }
    }
}
