package unnamed;

import java.util.List;

/**
 * 一段可绘制的动画内容
 */
public interface Content {

    /**
     * 把本内容（组则是其子内容）交给绘制列表与遮罩列表
     */
    void collectContents(List<Content> forDrawOut, List<Content> forMaskOut);
}
