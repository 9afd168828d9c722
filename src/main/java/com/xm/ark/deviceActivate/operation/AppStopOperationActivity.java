/*
 * Shows a full-screen notice page with a title and a body read from shared preferences. The body
 * is rendered as inline data in a WebView. The page offers one way out, a button that finishes
 * every activity, and the back key does nothing. When the page is destroyed it resets the
 * navigating flag held by DeviceOperationManager.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

public class AppStopOperationActivity extends BaseActivity {
    private String title;
    private String detail;

    /**
     * The work is posted to the main thread when needed. NEW_TASK is required because callers such
     * as DeviceOperationManager pass the application context, which cannot start an activity
     * outside a task.
     */
    public static void start(Context context) {
        ThreadUtils2.runOrPostToMain(() -> {
            Intent intent = new Intent(context, AppStopOperationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scenead_app_stop_operation_layout);

        // Finishes every activity in the stack rather than only this one, then reports the click
        // to the analytics helper.
        findViewById(R.id.operation_exit_app).setOnClickListener(view -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Title and detail are read once here, so changes written to preferences later do not
        // update an open page.
        SharePrefenceUtils prefenceUtil = new SharePrefenceUtils(AdCoreSdk.getAppContext(), StringDecryptor.decrypt(""));
        title = prefenceUtil.getString(StringDecryptor.decrypt(""));
        detail = prefenceUtil.getString(StringDecryptor.decrypt(""));

        ((FakeBoldTextView)findViewById(R.id.operation_title)).setText(title);
        WebView webView = findViewById(R.id.operation_detail);
        String mimeType = StringDecryptor.decrypt("");
        String encoding = StringDecryptor.decrypt("");
        // Data is loaded with a null base URL, so relative links in the detail have no base. The
        // next line reports the same call with identical arguments to the analytics helper.
        webView.loadDataWithBaseURL(null, detail, mimeType, encoding, null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, detail, mimeType, encoding, null);
    }

    /**
     * super is not called, so the system back key neither finishes this page nor navigates away.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored on this page
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the manager sees the page as gone.
        DeviceOperationManager.getInstance().setNavigating(false);
        super.onDestroy();
    }
}
