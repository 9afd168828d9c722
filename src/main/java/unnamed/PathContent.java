/*
 * Content that can give a Path, which PathGroup joins from its members.
 */
package unnamed;

import android.graphics.Path;

/**
 * 能给出一条路径的内容
 */
public interface PathContent extends Content {

    Path getPath();
}
