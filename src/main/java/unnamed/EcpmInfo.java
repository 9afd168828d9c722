/*
 * Plain data pair: an ecpm value and the position id it belongs to.
 */
package unnamed;

/**
 * ecpm 配置
 */
public class EcpmInfo {
    public double ecpm;
    public String positionId;
}
