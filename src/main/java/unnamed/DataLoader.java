package unnamed;

/**
 * 弹窗数据加载器的标记接口
 */
public interface DataLoader {
}
