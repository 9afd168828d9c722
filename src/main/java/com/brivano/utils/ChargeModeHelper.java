package com.brivano.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ToastUtils;

/**
 * 充电模式辅助类
 */
public class ChargeModeHelper {
    /**
     * 是否已保存切换前的亮度、WIFI和蓝牙状态
     */
    private static boolean snapshotSaved = false;

    /**
     * 是否已获得修改系统设置权限
     */
    private static boolean hasBrightnessAuth = false;
    /**
     * 切换前是否为自动亮度
     */
    private static boolean autoBrightness = false;
    /**
     * 申请权限次数
     */
    private static int permissionRequestCount = 0;

    /**
     * 蓝牙功能是否开启
     *
     * @return 蓝牙是否开启
     */
    public static boolean isBluetoothEnabled() {
        // This assumes the device has a Bluetooth adapter; otherwise getAdapter returns null.
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        return bluetoothAdapter.isEnabled();
    }

    /**
     * 关闭蓝牙
     */
    private static void turnOffBluetooth() {
        setBluetoothEnabled(false);
    }

    /**
     * 获取电池容量
     *
     * @param context 上下文
     * @return 电池容量，获取失败时为 0
     */
    public static int getBatteryCapacity(Context context) {
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            // PowerProfile reports capacity as a double, and the cast truncates it, so 4000.7
            // becomes 4000. Any reflection failure yields 0.
            return (int) (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置蓝牙
     *
     * @param enabled 是否开启
     */
    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (enabled) {
            // enable and disable return before the radio changes state, so isBluetoothEnabled may
            // still report the old value right after.
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }


    /**
     * 应用充电模式
     * 1.检查或申请修改系统设置权限
     * 2.首次调用时保存当前亮度、WIFI和蓝牙状态
     * 3.按模式设置亮度和蓝牙
     *
     * @param mode 充电模式
     */
    public static void applyChargeMode(Context context, int mode) {
        // The switching flag is set here and is never cleared in this method.
        ChargeState.getInstance().setModeSwitching(true);
        ScreenBrightnessHelper screenBrightnessHelper = new ScreenBrightnessHelper();

        if (!screenBrightnessHelper.canWriteSettings(context)) {
            // Only sleep mode prompts for permission, at most twice per process. After that, a
            // sleep request without permission returns before the snapshot and before any change.
            if (mode == 2) {
                if (permissionRequestCount < 2) {
                    permissionRequestCount += 1;
                    screenBrightnessHelper.requestWriteSettingsPermission((Activity) context);
                } else {
                    return;
                }
            }
        } else {
            // 记录已获得修改系统设置权限
            hasBrightnessAuth = true;
        }
        // 数据之前没有赋值
        if (!snapshotSaved) {
            // 获取当前系统亮度
            int brightness = screenBrightnessHelper.getScreenBrightness(context);
            autoBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            // 保存亮度、WIFI和蓝牙状态
            ChargeState.getInstance().saveSnapshot(brightness, NetworkUtils.getWifiEnabled(), isBluetoothEnabled());
            // The snapshot is taken once per process, on the first call. Modes 0 and 3 always
            // restore these first values.
            snapshotSaved = true;
        }
        switch (mode) {
            case 1:
                turnOffBluetooth();
                break;
            case 2:
                // 有修改设置权限就修改亮度，没有就提示设置
                if (hasBrightnessAuth) {
                    // 0 is the lowest brightness the setting accepts.
                    screenBrightnessHelper.setScreenBrightness(context, 0);
                } else {
                    ToastUtils.showToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                turnOffBluetooth();
                break;
            case 3:
                // 恢复亮度
                if (hasBrightnessAuth) {
                    screenBrightnessHelper.setScreenBrightness(context, ChargeState.getInstance().getBrightness());
                    screenBrightnessHelper.setBrightnessMode(context, autoBrightness);
                }
                setBluetoothEnabled(ChargeState.getInstance().isBluetoothEnabled());

                // Mode 3 restores the snapshot and records standard mode (0) as current.
                ChargeState.getInstance().setCurrentMode(0);
                break;
            case 0:

                if (hasBrightnessAuth) {
                    screenBrightnessHelper.setScreenBrightness(context, ChargeState.getInstance().getBrightness());
                    screenBrightnessHelper.setBrightnessMode(context, autoBrightness);
                } else {
                    ToastUtils.showToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                setBluetoothEnabled(ChargeState.getInstance().isBluetoothEnabled());
                break;
        }
    }
}
