/*
 * Stores the current time as a long in a SharePrefenceUtils store. recordInstallTimeIfAbsent
 * writes only when the stored value is zero or negative, so the first time it records is kept
 * through later calls. recordInstallTime writes unconditionally.
 */
package com.xm.ark.adcore.utils.launch;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

public class InstallTimeRecorder {
    public static void recordInstallTimeIfAbsent(Context context) {
        SharePrefenceUtils s = new SharePrefenceUtils(context,
                StringDecryptor.decrypt(""));
        long installTime = s.getLong(StringDecryptor.decrypt(""));
        if (installTime <= 0) {
            s.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }
    }

    public static void recordInstallTime(Context context) {
        SharePrefenceUtils s = new SharePrefenceUtils(context,
                StringDecryptor.decrypt(""));
        s.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }
}
