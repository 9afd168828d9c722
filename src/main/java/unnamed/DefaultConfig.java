package unnamed;

public class DefaultConfig extends BaseConfig {
    private int configValue = -1;

    public DefaultConfig() {
        int loadedConfig = ConfigLoader.getConfigValue();
        this.configValue = loadedConfig;
    }
}
