package com.brivano.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 屏幕亮度工具类
 */
public class ScreenBrightnessHelper {

    /**
     * 获取当前屏幕亮度
     *
     * @param context Context 对象
     * @return 当前屏幕亮度值，读取不到时为 125
     */
    public int getScreenBrightness(Context context) {
        // The system value is normally 0 to 255. 125 is returned only when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 判断是否可以写系统设置
     */
    public boolean canWriteSettings(Context context) {
        // Below API 23, WRITE_SETTINGS is granted at install, so no runtime check applies.
        boolean canWrite = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = Settings.System.canWrite(context);
        }
        return canWrite;
    }

    /**
     * 设置亮度模式
     */
    public boolean setBrightnessMode(Context context, boolean autoMode) {

        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                autoMode ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC :
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    /**
     * 设置系统亮度
     */
    public void setScreenBrightness(Context context, int brightness) {
        // Switching to manual comes first, because automatic brightness would override the written
        // value. Without write permission these writes throw, so callers check canWriteSettings
        // first.
        setBrightnessMode(context, false);

        ContentResolver cr = context.getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // This notifies observers of the brightness URI so they re-read the new value.
        cr.notifyChange(uri, null);
    }

    /**
     * 请求权限
     */
    public void requestWriteSettingsPermission(Activity activity) {
        // 仅在 Android 6.0 及以上且未授权时弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.System.canWrite(activity)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.setTitle("请开启修改屏幕亮度权限");
            dialog.setMessage("请点击允许开启");
            dialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(activity, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                    // The grant is not reported back here. The caller must call canWriteSettings
                    // again after returning from the settings screen.
                    activity.startActivityForResult(intent, 1000);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            // The dialog cannot be cancelled, so the user must press one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
