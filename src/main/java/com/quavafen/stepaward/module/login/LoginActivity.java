package com.quavafen.stepaward.module.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

import unnamed.ILoginView;

/**
 * 验证码登录页
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {
    private LoginPresenter presenter;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this, this);
        EditText mobile = findViewById(R.id.login_mobile);
        EditText code = findViewById(R.id.login_code);
        message = findViewById(R.id.login_message);
        findViewById(R.id.login_btn).setOnClickListener(v ->
                presenter.loginByCode(mobile.getText().toString(), code.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onLoginFailed(String text) {
        message.setText(text);
    }

    @Override
    public void showSelectDevice(SelectDeviceBean bean) {
        message.setText(getString(R.string.login_select_device, bean.getDevices().size()));
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }
}
