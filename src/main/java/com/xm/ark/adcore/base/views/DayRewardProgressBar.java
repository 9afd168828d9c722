/*
 * Horizontal progress bar of today's award against the total award.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 今日奖励进度条：已得奖励占奖励总额的比例
 */
public class DayRewardProgressBar extends ProgressBar {

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateProgress(int totalAward, int todayAward) {
        // Clamps both values: a negative total becomes 0, and progress stays within 0 to total,
        // e.g. total 100 and today 150 shows 100.
        setMax(Math.max(totalAward, 0));
        setProgress(Math.max(0, Math.min(todayAward, totalAward)));
    }
}
