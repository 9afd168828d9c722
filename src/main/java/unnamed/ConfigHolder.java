package unnamed;

/**
 * 回调之间传递的配置
 */
public class ConfigHolder {
}
