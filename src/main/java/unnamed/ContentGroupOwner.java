/*
 * Contract for content that reports its own contents and also takes in earlier entries of the
 * content list through the iterator it is given.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * 会收走排在它前面的内容的内容（如路径合并）
 */
public interface ContentGroupOwner {

    void collectContents(List<Content> forDrawOut, List<Content> forMaskOut);

    /**
     * cur 停在本内容之后；收走它前面的内容
     */
    void absorbPrecedingContents(ListIterator<Content> cur);
}
