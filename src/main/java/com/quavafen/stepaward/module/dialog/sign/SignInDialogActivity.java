package com.quavafen.stepaward.module.dialog.sign;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 签到弹窗页（签到模块不在本仓库中，这里只有页面类型）
 */
public class SignInDialogActivity extends AppCompatActivity {
}
