package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivano.utils.ChargeState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

import java.util.Locale;

/**
 * 充电提示弹窗
 */
public class ChargeTipsDialog extends Dialog {
    private int tipType; // 提示类型
    private ImageView closeButton;
    private TextView confirmButton;
    private ImageView topImage;
    private TextView titleText; // 提示标题
    private TextView contentText; // 提示内容

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param type    提示类型，用于显示不同的提示内容
     */
    public ChargeTipsDialog(@NonNull Context context, int type) {
        // Unlike ChargeModeDialog, the layout is inflated only in onCreate. The views exist only
        // after the first show.
        super(context, R.style.DialogTransparentTheme);
        this.tipType = type;
    }

    /**
     * 配置窗口属性
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is centered and sized to its content.
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        topImage = findViewById(R.id.iv_top_img);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.iv_close_btn);
        confirmButton = findViewById(R.id.tv_confirm_btn);
    }

    /**
     * 绑定控件点击事件
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * 确认按钮点击事件
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭按钮点击事件
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据提示类型显示不同的提示内容
     *
     * @param type 提示类型
     */
    private void showTip(int type) {
        // Types 0 to 4 are handled. Any other value keeps the layout's default image and texts.
        switch (type) {
            case 0:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_normal));
                titleText.setText("正常模式");
                contentText.setText("智能充电模式，按需正常充电");
                confirmButton.setText("确定");
                break;
            case 1:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_fast));
                titleText.setText("快充模式");
                contentText.setText("关闭WIFI、蓝牙及自动加快充电速度");
                confirmButton.setText("确定");
                break;
            case 2:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_mode_fast));
                titleText.setText("睡眠模式");
                contentText.setText("减低屏幕亮度、关闭WIFI及\n蓝牙减少电池使用");
                confirmButton.setText("确定");
                break;
            case 3:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_charge_temperture));
                titleText.setText("温馨提示");
                // This always uses one decimal with a Chinese locale, so 30.0f becomes
                // "当前电池温度为30.0℃". The value is read once, at onCreate. Showing the same instance
                // again keeps the old temperature.
                contentText.setText(String.format(Locale.CHINA, "当前电池温度为%.1f℃",
                        ChargeState.getInstance().getBatteryTemperature()));
                confirmButton.setText("知道了");
                break;
            case 4:
                topImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_un_charge_tip));
                titleText.setText("温馨提示");
                contentText.setText("请插上电源充电");
                confirmButton.setText("知道了");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_tips);
        // The order matters: views are looked up after inflation, filled by showTip, then the
        // window is sized and the listeners are bound.
        initViews();
        showTip(tipType);
        setupWindow();
        bindListeners();
    }
}
