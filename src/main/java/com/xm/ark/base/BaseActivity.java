package com.xm.ark.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 功能页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
