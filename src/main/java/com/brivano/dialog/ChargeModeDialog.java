package com.brivano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brivano.utils.ChargeModeHelper;
import com.brivano.utils.ChargeState;
import com.brivano.utils.ScreenBrightnessHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youbale.chargelibrary.R;

/**
 * 充电模式选择弹窗
 */
public class ChargeModeDialog extends Dialog {
    private Context context;
    private ImageView closeButton;
    private ImageView standardModeCheck; // 标准模式图标
    private ImageView fastModeCheck; // 快充模式图标
    private ImageView sleepModeCheck; // 睡眠模式图标
    private RelativeLayout standardModeLayout; // 标准模式布局
    private RelativeLayout fastModeLayout; // 快充模式布局
    private RelativeLayout sleepModeLayout; // 睡眠模式布局
    private OnModeSelectedListener listener;
    private ScreenBrightnessHelper brightnessHelper = new ScreenBrightnessHelper();

    /**
     * 模式选择监听器
     */
    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener 模式选择监听器
     */
    public ChargeModeDialog(@NonNull Context context, OnModeSelectedListener listener) {
        // setContentView must run before initViews, because findViewById returns null until the
        // layout is inflated. setupWindow then overrides the theme's window size and position.
        super(context, R.style.DialogTransparentTheme);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_charge_mode);
        initViews();
        setupWindow();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        closeButton = findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(this::onCloseClick);
        standardModeCheck = findViewById(R.id.iv_standard_mode_cb);
        fastModeCheck = findViewById(R.id.iv_fast_mode_cb);
        sleepModeCheck = findViewById(R.id.iv_sleep_mode_cb);
        standardModeLayout = findViewById(R.id.rl_standard_mode);
        standardModeLayout.setOnClickListener(this::onStandardModeClick);
        fastModeLayout = findViewById(R.id.rl_fast_mode);
        fastModeLayout.setOnClickListener(this::onFastModeClick);
        sleepModeLayout = findViewById(R.id.rl_sleep_mode);
        sleepModeLayout.setOnClickListener(this::onSleepModeClick);
        // The icons show the shared mode as it was when this dialog was constructed. Reshowing the
        // same instance does not re-read ChargeState.
        updateModeIcons(ChargeState.getInstance().getCurrentMode());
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
     * 睡眠模式按钮点击事件
     */
    @SensorsDataInstrumented
    private void onSleepModeClick(View v) {
        // Mode codes are 0 standard, 1 fast and 2 sleep. They must match updateModeIcons and
        // ChargeModeHelper.applyChargeMode.
        selectMode(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置窗口属性
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is anchored to the bottom edge, spans the full width and is as tall as
            // its content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 更新模式图标显示
     */
    private void updateModeIcons(int currentMode) {
        // Any other mode value leaves all three icons as they are.
        switch (currentMode) {
            case 0:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_standard_checked));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case 1:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_fast_checked));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                break;
            case 2:
                standardModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                fastModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_b2fff_oval));
                sleepModeCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_charge_mode_sleep_checked));
                break;
        }
    }

    /**
     * 标准模式按钮点击事件
     */
    @SensorsDataInstrumented
    private void onStandardModeClick(View v) {
        selectMode(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 快充模式按钮点击事件
     */
    @SensorsDataInstrumented
    private void onFastModeClick(View v) {
        selectMode(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选择模式
     */
    private void selectMode(int mode) {
        // The icons, the listener and the stored mode update even when applyChargeMode returns
        // early without changing any setting.
        updateModeIcons(mode);
        // The context must be an Activity when sleep mode is chosen without write permission,
        // because it is cast for the permission prompt.
        ChargeModeHelper.applyChargeMode(context, mode);
        // The listener must not be null. It runs before setCurrentMode, so ChargeState still holds
        // the previous mode during the callback.
        listener.onModeSelected(mode);
        ChargeState.getInstance().setCurrentMode(mode);
    }
}
