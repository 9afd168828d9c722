/*
 * Shows a screen while an account logout is pending and lets the user revoke it or leave the app.
 * Both buttons report the choice to DeviceOperationManager through finishPending. onDestroy clears
 * its navigating flag whichever way the screen closes.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;

/**
 * 账号注销中的提示：撤销注销后继续使用，或退出应用
 */
public class LogoutHintActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // NEW_TASK lets start be called with a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_logout_hint_layout);
        findViewById(R.id.logout_hint_revoke).setOnClickListener(view -> {
            DeviceOperationManager.getInstance().finishPending(true);
            finish();
        });
        findViewById(R.id.logout_hint_exit).setOnClickListener(view -> {
            DeviceOperationManager.getInstance().finishPending(false);
            // Exit closes every activity of the app, not only this one.
            ActivityUtils.finishAllActivities();
        });
    }

    @Override
    protected void onDestroy() {
        DeviceOperationManager.getInstance().setNavigating(false);
        super.onDestroy();
    }
}
