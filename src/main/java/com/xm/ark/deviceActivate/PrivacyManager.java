/*
 * Tracks in a private preferences file whether the user has agreed to the privacy agreement, and
 * shows the agreement dialog until they do.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.AlertDialog;

import com.belretro.distin.R;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;

/**
 * 隐私协议：是否已同意，以及请用户同意的对话框
 */
public class PrivacyManager {
    private static final String PREFS_NAME = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean isAgreed() {
        // A new wrapper on each call opens the same named file, so every call sees the latest
        // stored value; the value is false until the user agrees.
        return new SharePrefenceUtils(AdCoreSdk.getAppContext(), PREFS_NAME).getBoolean(KEY_AGREED);
    }

    /** 未同意时显示协议，同意后记下 */
    public void checkPrivacy(Activity activity, PrivacyAgreementListener listener) {
        if (isAgreed()) {
            return;
        }
        // Only the agree button stores the flag; disagreeing or dismissing leaves it false, so the
        // next call shows the dialog again.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.privacy_agreement_message)
                .setPositiveButton(R.string.privacy_agreement_agree, (dialog, which) ->
                        new SharePrefenceUtils(AdCoreSdk.getAppContext(), PREFS_NAME).putBoolean(KEY_AGREED, true))
                .setNegativeButton(R.string.privacy_agreement_disagree, null)
                .show();
    }
}
