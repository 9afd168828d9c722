package unnamed;

/**
 * 配置对象的基类
 */
public class BaseConfig {
}
