/*
 * An activity shown as a dialog that displays a coin count, animates it upward, shows the change
 * amount and loads an ad into a container. open packs values from a JSON object into intent
 * extras, and onCreate reads them back in initData. loadAd then uses the ad path built there. The
 * page closes when the ad is closed or its video finishes, 3 s after a load failure, 5 s after
 * loading starts if no ad has loaded, or when the finish button is tapped.
 */
package com.xm.ark.support.views.others;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardTextUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.R;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 获取更多金币
 */
public class AddCoinDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by open and initData: EXT_DATA carries the starting count and
     * EXT_DATA1 the change amount.
     */
    public static final String EXT_DATA = StringDecryptor.decrypt("");
    public static final String EXT_DATA1 = StringDecryptor.decrypt("");
    public static final String EXT_DATA2 = StringDecryptor.decrypt("");


    private TextView cashText;
    private TextView changeCountText;
    private TextView countDownText;
    private FrameLayout adContainer;

    private AdWorker adWorker;
    /**
     * Set only in onAdLoaded; the 5-second timeout reads it to decide whether to close the page.
     */
    private boolean adLoaded;
    private SceneAdPath adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scenesdk_dialog_add_gold_coin_change);

        // Order matters: initView must run before initData because initData writes into the views
        // it finds. Both must run before loadAd, which needs adContainer and adPath.
        applyStatusBarPadding();
        initView();
        initData();
        loadAd();
    }

    private void initData() {
        Intent intent = getIntent();
        final int oldCash = intent.getIntExtra(EXT_DATA, 0);
        int changeCash = intent.getIntExtra(EXT_DATA1, 0);
        // Example: oldCash 500 and changeCash 100 give 400, which is shown first and then counted
        // up to 500. A negative difference is displayed as 0.
        final int newCash = oldCash - changeCash;
        setCashText(String.valueOf(newCash >= 0 ? newCash : 0));


        // Posted on the text view so the count animation runs on the UI thread after a 200 ms
        // pause, leaving the starting value visible first.
        cashText.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountAnimation(newCash, oldCash);
            }
        }, 200L);
        changeCountText.setText(String.format(StringDecryptor.decrypt(""), changeCash));

        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecryptor.decrypt(""));
        // Falls back to an empty SceneAdPath when the extra is missing or of another type, so
        // loadAd never receives a null path.
        if (parcelableExtra instanceof SceneAdPath) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }
    }

    private void initView() {
        cashText = findViewById(R.id.tv_add_coin_cash);
        changeCountText = findViewById(R.id.tv_add_count_change_count);
        countDownText = findViewById(R.id.tv_add_coin_count_down);
        adContainer = findViewById(R.id.dialog_gold_coin_change_xmSceneAdContainer);

        TextView coinUnitTv = findViewById(R.id.tv_add_coin_cash_unit);
        RewardTextUtils.replaceTextPlaceholders(coinUnitTv);
        TextView countUnitTv = findViewById(R.id.tv_add_count_change_count_unit);
        RewardTextUtils.replaceTextPlaceholders(countUnitTv);
        findViewById(R.id.ll_finish_btn).setOnClickListener(this);

    }


    /**
     * 用金币转动效果
     */
    private void startCountAnimation(int fromCount, int toCount) {
        ValueAnimator animator = null;
        // A negative end switches the start to 0. For example, going from -100 to 500 animates 0
        // to 500.
        if (fromCount < 0 || toCount < 0) {
            animator = ValueAnimator.ofInt(0, toCount);
        } else {
            animator = ValueAnimator.ofInt(fromCount, toCount);
        }
        // Over 1500 ms, each frame writes the current integer into cashText through
        // updateCashText.
        animator.setDuration(1500);
        animator.addUpdateListener(valueAnimator -> {
            updateCashText(valueAnimator);
        });
        animator.start();
    }

    /**
     * Scheduled by loadAd. Keeps the page open once any ad has loaded, otherwise closes it.
     */
    private void finishIfAdNotLoaded() {
        if (!adLoaded) {
            finish();
        }
    }

    private void setCashText(String text) {
        // Guards against the view not having been found in the layout.
        if (cashText != null) {
            cashText.setText(text);
        }
    }

    private void applyStatusBarPadding() {
        // Sizes a placeholder view to the status bar height so the content starts below the status
        // bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getResources());
        View statusBarView = findViewById(R.id.view_bar);
        ViewGroup.LayoutParams stateLayoutParams = statusBarView.getLayoutParams();
        stateLayoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(stateLayoutParams);
    }


    private void updateCashText(ValueAnimator valueAnimator) {
        setCashText(valueAnimator.getAnimatedValue().toString());
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        SceneAdRequest adRequest = new SceneAdRequest(StringDecryptor.decrypt(""),
                adPath);

        // Listener outcomes: a loaded ad is shown at once; a failure closes the page after 3 s;
        // closing the ad or finishing its video closes the page immediately.
        adWorker = new AdWorker(this, adRequest, adWorkerParams, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                if (adWorker != null) {
                    // adWorker is assigned from this constructor call, so the null check covers a
                    // callback arriving before that assignment completes.
                    adWorker.show(AddCoinDialog.this);
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                // Inside the anonymous listener, this refers to the listener, so the helper below
                // is needed to reach the activity's finish.
                ThreadUtils.runInUIThreadDelayed(this::finishActivity, 3000);
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                finish();
            }

            private void finishActivity(){
                AddCoinDialog.this.finish();
            }

        });

        adWorker.load();

        // Close the page if no ad has loaded within five seconds
        ThreadUtils.runInUIThreadDelayed(this::finishIfAdNotLoaded, 5 * 1000);
    }


    /**
     * 打开添加视频金币
     */
    public static void open(Context context, JSONObject changeInfo) {

        // A null context or null JSON makes the call a silent no-op.
        if (context == null || changeInfo == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, AddCoinDialog.class);

        // optInt yields 0 for an absent key, so missing counts arrive in initData as 0.
        int oldCount = changeInfo.optInt(StringDecryptor.decrypt(""));
        intent.putExtra(EXT_DATA, oldCount);
        int changeCount = changeInfo.optInt(StringDecryptor.decrypt(""));
        intent.putExtra(EXT_DATA1, changeCount);

        // optString yields an empty string for an absent key, so the SceneAdPath is always built.
        String adPositionSourcePage = changeInfo.optString(StringDecryptor.decrypt(""));
        String adPositionSourcePath = changeInfo.optString(StringDecryptor.decrypt(""));
        SceneAdPath adPath = new SceneAdPath(adPositionSourcePage, adPositionSourcePath);

        intent.putExtra(StringDecryptor.decrypt(""), adPath);

        // Needed because the context may not be an activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The finish button is the only view given this listener. The click is still passed to the
        // tracking helper after finish.
        if (v.getId() == R.id.ll_finish_btn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad worker created in loadAd when the page goes away by any route.
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
