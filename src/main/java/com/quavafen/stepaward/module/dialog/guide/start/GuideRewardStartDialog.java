/*
 * Runs a non-cancelable guide dialog. The option row is made visible once user info arrives, and
 * each button passes through a small action object back into one handle method. The selection is
 * the index of the tapped option child, and stays -1 until one is tapped. handleRewardAction
 * passes that index to GuideShowRewardDialogActivity as an extra and then closes the dialog.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.show.GuideShowRewardDialogActivity;

/**
 * 新人引导开始弹窗：开始后取用户信息并列出奖励档位，选一档后去领取
 */
public class GuideRewardStartDialog extends Dialog {
    public static final String EXTRA_SELECTION = "guide_reward_selection";

    private final Activity activity;
    private final ViewGroup options;
    private int selection = -1;

    public GuideRewardStartDialog(Activity activity) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.activity = activity;
        setContentView(R.layout.dialog_guide_reward_start);
        options = findViewById(R.id.guide_start_options);
        // Options are bound by their position among the container's children, so reordering the
        // children in the layout changes which index each one sends.
        for (int i = 0; i < options.getChildCount(); i++) {
            final int index = i;
            options.getChildAt(i).setOnClickListener(v -> new StartDialogSelectAction(this).invoke(index));
        }
        findViewById(R.id.guide_start_btn).setOnClickListener(v -> new StartDialogStartAction(this).invoke());
        findViewById(R.id.guide_start_close).setOnClickListener(v -> new StartDialogCloseAction(this).invoke());
        findViewById(R.id.guide_start_reward).setOnClickListener(v -> new StartDialogRewardAction(this).invoke());
    }

    /** 开始：取到用户信息后展示奖励档位 */
    public void handleStartAction() {
        new UserInfoLoader(activity, userInfo -> options.setVisibility(View.VISIBLE)).loadUserInfo();
    }

    public void handleCloseAction() {
        dismiss();
    }

    /** 选好档位后打开领奖弹窗 */
    public void handleRewardAction() {
        // Without a selection, the reward button does nothing and the dialog stays open.
        if (selection < 0) {
            return;
        }
        activity.startActivity(new Intent(activity, GuideShowRewardDialogActivity.class).putExtra(EXTRA_SELECTION, selection));
        dismiss();
    }

    public void handleSelection(int index) {
        selection = index;
        // Marks only the tapped child as selected; for example, index 2 of 4 selects the third
        // child and clears the other three.
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setSelected(i == index);
        }
    }
}
