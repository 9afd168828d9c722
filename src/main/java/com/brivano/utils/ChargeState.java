package com.brivano.utils;

/**
 * 充电状态管理类
 */
public class ChargeState {
    private static ChargeState instance;

    /**
     * Modes 0, 1 and 2 are set by ChargeModeDialog. Mode 3 goes only to applyChargeMode, which
     * stores 0 here instead.
     */
    private int currentMode = 0; // 当前充电模式
    /**
     * 是否正在切换模式，true表示正在切换，false表示没有切换
     */
    private boolean modeSwitching = false;
    // 电池温度
    private float batteryTemperature = 30.0f;
    private float currentLimit = 4.5f; // 当前限流值
    private boolean wifiEnabled = false; // 是否开启WIFI
    private boolean bluetoothEnabled = false; // 是否开启蓝牙
    private int brightness = 0; // 屏幕亮度
    private int defaultBrightness; // 默认屏幕亮度
    private boolean autoModeEnabled;

    private ChargeState() {
    }

    /**
     * This is an unsynchronized lazy singleton. Its state lives only in memory and resets when the
     * process restarts.
     */
    public static ChargeState getInstance() {
        if (instance == null) {
            instance = new ChargeState();
        }
        return instance;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int mode) {
        this.currentMode = mode;
    }

    public float getCurrentLimit() {
        return currentLimit;
    }

    public void setCurrentLimit(float limit) {
        this.currentLimit = limit;
    }

    public boolean isModeSwitching() {
        return modeSwitching;
    }

    public void setModeSwitching(boolean isSwitching) {
        this.modeSwitching = isSwitching;
    }

    public float getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setBatteryTemperature(float temperature) {
        this.batteryTemperature = temperature;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setAutoModeEnabled(boolean enabled) {
        this.autoModeEnabled = enabled;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setDefaultBrightness(int brightness) {
        this.defaultBrightness = brightness;
    }

    /**
     * This holds the pre-switch values that modes 0 and 3 restore. ChargeModeHelper writes it once
     * per process.
     */
    public void saveSnapshot(int brightness, boolean wifi, boolean bluetooth) {
        this.brightness = brightness;
        this.wifiEnabled = wifi;
        this.bluetoothEnabled = bluetooth;
    }

}
