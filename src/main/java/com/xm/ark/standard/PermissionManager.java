/*
 * Decides whether to ask the user for one runtime permission and reports the outcome either to
 * DeviceActivateManager as 1 or 2, or through runnables supplied by the caller. checkAndRequest
 * can stop early for four reasons: the channel, the API level, the permission already being
 * granted, or a 24-hour request throttle. Only after those does it show the tip dialog and start a
 * PermissionUtils request. requestPermission does the same for an activity, but uses a deny-time
 * throttle that starts an intent instead of prompting. Both paths store timestamps through
 * recordRequestTime, which keeps the stored values and the copies the constructor loaded in step,
 * and both close the dialog in their request callbacks.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class PermissionManager {

    private static final String PREF_KEY = StringDecryptor.decrypt("");

    private static PermissionManager instance;

    private PermissionTipHelper dialogHelper;
    /**
     * Epoch milliseconds of the last stored request and deny times; the throttle checks treat 0 as
     * never recorded.
     */
    private long lastRequestTime;
    private long lastDenyTime;

    private PermissionManager() {
        // Reads the same preference file that recordRequestTime writes, so both throttles still
        // apply after the process restarts.
        SharePrefenceUtils prefs = new SharePrefenceUtils(
                AdCoreSdk.getAppContext(),
                StringDecryptor.decrypt(""));
        lastRequestTime = prefs.getLong(StringDecryptor.decrypt(""));
        lastDenyTime = prefs.getLong(StringDecryptor.decrypt(""));
        dialogHelper = new PermissionTipHelper();
    }

    /**
     * 获取单例
     */
    public static PermissionManager getInstance() {
        // Created lazily; the inner check stops a second construction when two threads get past
        // the outer check together.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求权限——根据渠道、系统版本、权限状态和上次请求时间决定是否请求
     */
    public void checkAndRequest(Context context) {
        // Every early return below reports a result, so the caller always gets exactly one
        // onPermissionResult from each branch, sometimes later from a callback.
        String channel = AdCoreSdk.resolveChannel(context);

        // A matching channel skips all checks and reports 1, the same code used for granted.
        if (StringDecryptor.decrypt("").equals(channel)) {
            DeviceActivateManager.getInstance().onPermissionResult(1);
            return;
        }

        // Below API 23 the runtime check is not done at all, and 1 is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String string = StringDecryptor.decrypt("");
            DeviceActivateManager.getInstance().onPermissionResult(1);
            return;
        }

        // From API 29 on, no request is made and 2 is reported, the same code used for a denial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String string = StringDecryptor.decrypt("");
            DeviceActivateManager.getInstance().onPermissionResult(2);
            return;
        }

        // An already granted permission reports 1, with no dialog and no timestamp written.
        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                StringDecryptor.decrypt(""))
                == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            String string = StringDecryptor.decrypt("");
            DeviceActivateManager.getInstance().onPermissionResult(1);
            return;
        }

        // 24*60*60*1000 = 86,400,000 ms fits in an int. Example: a last request 23 hours ago gives
        // an elapsed time under the limit, so 2 is reported without prompting.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 24 * 60 * 60 * 1000) {
            String string = StringDecryptor.decrypt("");
            DeviceActivateManager.getInstance().onPermissionResult(2);
            return;
        }

        String string = StringDecryptor.decrypt("");
        // The time is stored before prompting, so the throttle applies even if the prompt never
        // completes.
        recordRequestTime(StringDecryptor.decrypt(""));

        // The tip dialog opens with empty text and is closed in both callbacks below.
        showDialog("");
        PermissionUtils.permission(StringDecryptor.decrypt(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Always continuing at the rationale step means the library asks the
                        // system again instead of stopping there.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        String string = StringDecryptor.decrypt("");
                        String string1 = StringDecryptor.decrypt("");
                        dismissDialog();
                        DeviceActivateManager.getInstance().onPermissionResult(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        String string = StringDecryptor.decrypt("");
                        String string1 = StringDecryptor.decrypt("");
                        dismissDialog();
                        // Ordinary and permanent denials both report 2.
                        DeviceActivateManager.getInstance().onPermissionResult(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * Unlike checkAndRequest, this method has no channel or API-level checks and reports through
     * the two runnables. onGranted runs synchronously when the permission is already held;
     * otherwise it runs from the library callback.
     */
    public void requestPermission(Activity activity,
                                  String explainText,
                                  Runnable onGranted,
                                  Runnable onDenied) {

        boolean hasPermission = ContextCompat.checkSelfPermission(activity,
                StringDecryptor.decrypt(""))
                == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            onGranted.run();
            return;
        }

        // This uses a long literal. If the last deny was, for example, 2 hours ago, onDenied runs
        // first, then a toast appears and the intent is started in a new task with a URI built
        // from this package name, and no system prompt is shown.
        if (lastDenyTime != 0
                && System.currentTimeMillis() - lastDenyTime < 24L * 60 * 60 * 1000) {
            String string = StringDecryptor.decrypt("");
            onDenied.run();
            
            ToastUtils.showLong(StringDecryptor.decrypt(""));
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setData(Uri.fromParts(StringDecryptor.decrypt(""),
                    activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // Stored before prompting, as in checkAndRequest.
        recordRequestTime(StringDecryptor.decrypt(""));

        // A null or empty explainText falls back to the default text.
        showDialog(TextUtils.isEmpty(explainText) ? StringDecryptor.decrypt("") : explainText);

        // Captured so onDenied can measure how quickly the denial came back.
        final long requestStartTime = System.currentTimeMillis();

        PermissionUtils.permission(PermissionConstants.getPermissions(
                StringDecryptor.decrypt("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                            dismissDialog();
                            onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        dismissDialog();

                        // Example: both denial lists are non-empty and the callback arrives 300 ms
                        // after the start, so the same intent as the throttle branch is started;
                        // at 800 ms, only onDenied runs.
                        long elapsed = System.currentTimeMillis() - requestStartTime;
                        boolean hasDeniedForever = permissionsDeniedForever != null
                                && permissionsDeniedForever.size() > 0;
                        boolean hasDenied = permissionsDenied != null
                                && permissionsDenied.size() > 0;

                        if (hasDeniedForever && hasDenied) {
                            if (elapsed < 500L) {
                                ToastUtils.showLong(StringDecryptor.decrypt(""));
                                Intent intent = new Intent(StringDecryptor.decrypt(""));
                                intent.setData(Uri.fromParts(StringDecryptor.decrypt(""),
                                        activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }
                        // Runs in every denial case, after any intent has been started.
                        onDenied.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    public void dismissDialog() {
        dialogHelper.dismiss();
    }

    /**
     * Writes the current time under prefKey, then updates the matching in-memory field so
     * throttles apply without reloading. A key that matches neither constant is only persisted.
     */
    public void recordRequestTime(String prefKey) {
        long now = System.currentTimeMillis();
        SharePrefenceUtils prefs = new SharePrefenceUtils(
                AdCoreSdk.getAppContext(),
                StringDecryptor.decrypt(""));
        prefs.putLong(prefKey, now);
        if (StringDecryptor.decrypt("").equals(prefKey)) {
            lastRequestTime = now;
        } else if (StringDecryptor.decrypt("").equals(prefKey)) {
            lastDenyTime = now;
        }
    }

    public void showDialog(String explainText) {
        dialogHelper.show(explainText);
    }
}
