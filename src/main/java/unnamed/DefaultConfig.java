/*
 * Config whose value starts at -1 from the field initializer and is then replaced in the
 * constructor by ConfigLoader.getConfigValue().
 */
package unnamed;

public class DefaultConfig extends BaseConfig {
    private int configValue = -1;

    public DefaultConfig() {
        this.configValue = ConfigLoader.getConfigValue();
    }
}
