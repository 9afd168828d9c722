/*
 * Listens for the battery-changed broadcast and stores the battery temperature, in degrees
 * Celsius, in ChargeState.
 */
package com.quavafen.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.brivano.utils.ChargeState;

/**
 * 电池状态广播：把电池温度记入 ChargeState，供充电提示使用；每个应用只登记一次
 */
public class ChargeReceiver extends BroadcastReceiver {
    /**
     * Remembers the application context it registered with, so repeated register calls from any
     * screen add only one receiver.
     */
    private static Context registeredTo;

    public static void register(Context context) {
        Context app = context.getApplicationContext();
        if (app == registeredTo) {
            return;
        }
        registeredTo = app;
        app.registerReceiver(new ChargeReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which the check below skips.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (temperature >= 0) {
            // 温度以 0.1 摄氏度为单位
            ChargeState.getInstance().setBatteryTemperature(temperature / 10f);
        }
    }
}
