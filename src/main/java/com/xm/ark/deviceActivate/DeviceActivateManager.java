package com.xm.ark.deviceActivate;

import unnamed.ActivationPrefs;

/**
 * 设备激活状态：是否已归因（激活）与回到前台的次数
 */
public final class DeviceActivateManager {
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    private int foregroundCount;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public boolean isAttributed() {
        return ActivationPrefs.isActivated();
    }

    public void onAppForeground() {
        foregroundCount++;
    }

    public int getForegroundCount() {
        return foregroundCount;
    }
}
