package com.quavafen.stepaward.module.mineSetting;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * 我的设置：退出登录
 */
public class MineSettingActivity extends AppCompatActivity implements MineSettingView {
    private MineSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        presenter = new MineSettingPresenter(this, this);
        findViewById(R.id.setting_logout).setOnClickListener(v -> presenter.logout());
    }

    @Override
    public void onLogoutSuccess() {
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
