/*
 * ARouter provider contract. getConfig returns an EcpmInfo holding an ecpm value and a position
 * id.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 渠道、模式开关、版本标记、应用 key、ecpm 配置与设备 id 的服务（路由 /toolecpm/ecpm）
 */
public interface EcpmService extends IProvider {
    String getChannel();

    boolean isCinemaMode();

    boolean isRoastMode();

    String getVersionTag();

    String getAppKey();

    EcpmInfo getConfig();

    String getDeviceId();
}
