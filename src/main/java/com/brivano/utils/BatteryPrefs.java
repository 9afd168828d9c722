package com.brivano.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * SharedPreferences工具类
 * 用于管理电池相关的本地缓存数据
 */
public class BatteryPrefs {
    private static final String PREFS_NAME = "app_info_shared_file";
    private static final String KEY_BATTERY_REMAIN_YEARS = "battery_remain_years_cache";
    private static final String KEY_BATTERY_HEALTH = "battery_health_percentage";
    private static final String KEY_HAS_SHOW_BATTERY_ANIM = "has_show_battery_tip_btn_anim";
    private static final String KEY_HAS_EVALUATION_RESULT = "has_evaluation_result";
    private static final String KEY_HAS_INIT_RANDOM_DATA = "has_init_random_data_before";

    private static SharedPreferences prefs;
    private static BatteryPrefs instance;

    private BatteryPrefs(Context context) {
        // The preferences handle is static, and the first caller's context decides it. Contexts
        // passed later are ignored.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static BatteryPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryPrefs(context);
        }
        return instance;
    }

    /**
     * 随机数工具方法：生成范围随机数
     */
    private int generateRandomValue(boolean isYears) {
        if (isYears) {
            // 使用期限：{[24,36]}
            return new Random().nextInt(13) + 24;
        } else {
            // 电池健康度：{[87,92]}
            return new Random().nextInt(6) + 87;
        }
    }

    /**
     * 保存评估结果标记
     */
    public void saveEvaluationResult() {
        prefs.edit().putBoolean(KEY_HAS_EVALUATION_RESULT, true).apply();
    }

    /**
     * 获取评估结果标记
     */
    public boolean hasEvaluationResult() {
        return prefs.getBoolean(KEY_HAS_EVALUATION_RESULT, false);
    }

    /**
     * 初始化随机缓存数据
     */
    public void initRandomData() {
        // The values are generated once per install. The flag is written in the same apply, so
        // later calls never regenerate them.
        if (!prefs.getBoolean(KEY_HAS_INIT_RANDOM_DATA, false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_HAS_INIT_RANDOM_DATA, true);
            editor.putInt(KEY_BATTERY_REMAIN_YEARS, generateRandomValue(true));
            editor.putInt(KEY_BATTERY_HEALTH, generateRandomValue(false));
            editor.apply();
        }
    }

    /**
     * 获取剩余使用年限
     */
    public int getRemainYears() {
        // If initRandomData was never called, these getters return the fixed defaults, 36 years
        // and 90 percent.
        return prefs.getInt(KEY_BATTERY_REMAIN_YEARS, 36);
    }

    /**
     * 获取电池健康度
     */
    public int getHealthPercentage() {
        return prefs.getInt(KEY_BATTERY_HEALTH, 90);
    }

    /**
     * 标记电池提示动画已显示
     */
    public void markBatteryTipAnimShown() {
        prefs.edit().putBoolean(KEY_HAS_SHOW_BATTERY_ANIM, true).apply();
    }

    /**
     * 检查电池提示动画是否已显示
     */
    public boolean hasShownBatteryTipAnim() {
        return prefs.getBoolean(KEY_HAS_SHOW_BATTERY_ANIM, false);
    }
}
