package unnamed;

/**
 * 插件工厂创建的插件
 */
public interface Plugin {
}
