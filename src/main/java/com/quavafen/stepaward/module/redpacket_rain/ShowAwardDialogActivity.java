package com.quavafen.stepaward.module.redpacket_rain;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * 红包雨结束后的奖励弹窗：点收下后关闭并告知打开它的页面
 */
public class ShowAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_award);
        findViewById(R.id.show_award_collect).setOnClickListener(v -> new RedPacketRainAction(this).invoke());
    }

    public void onRedPacketRainAction() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
