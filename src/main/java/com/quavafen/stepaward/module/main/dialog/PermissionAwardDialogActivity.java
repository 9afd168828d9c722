package com.quavafen.stepaward.module.main.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * 权限奖励弹窗：去开启权限
 */
public class PermissionAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_award);
        findViewById(R.id.permission_award_go).setOnClickListener(v -> new PermissionDialogAction(this).invoke());
    }

    /** 打开本应用的权限设置 */
    public void onDialogAction() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        finish();
    }
}
