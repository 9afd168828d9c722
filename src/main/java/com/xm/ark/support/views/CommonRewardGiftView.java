/*
 * A full-screen dimmed overlay that stays hidden until asked to play a gift-opening animation,
 * then hides itself again. The constructor inflates the gift layout into a fixed square centred in
 * this view. openGiftAnimation starts one animation on each image in that layout and makes the
 * overlay visible. It relies on the left-top coin animation ending to notify the caller and return
 * to GONE. Every image id it looks up must exist in the inflated layout, because each result is
 * used without a null check.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.views.others.SimpleAnimationListener;

public class CommonRewardGiftView extends RelativeLayout {
    public CommonRewardGiftView(Context context) {
        this(context, null);
    }

    public CommonRewardGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden; only openGiftAnimation makes it visible, and the end of its left-top coin
        // animation hides it again.
        setVisibility(View.GONE);
        // Inflated with attachToRoot false so it can be added below with its own centred,
        // fixed-size layout params instead of the XML ones.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.scenesdk_common_get_gift_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 114 * 2 = 228 dp on each side, converted to pixels, which overrides the WRAP_CONTENT
        // passed to the constructor.
        layoutParams.width = PxUtils.dip2px(114 * 2);
        layoutParams.height = PxUtils.dip2px(114 * 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentView, layoutParams);
        // Semi-transparent black with alpha 0x88 dims whatever lies behind the overlay.
        setBackgroundColor(0x88000000);
    }

    public void openGiftAnimation(final IAnimationListener animationListener){
        ImageView giftBgIv = findViewById(R.id.scene_ad_sdk_gift_anim_bg);
        giftBgIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_bg));
        ImageView giftIv = findViewById(R.id.scene_ad_sdk_gift_anim_gift);
        giftIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_gift));
        ImageView bigCoinIv = findViewById(R.id.scene_ad_sdk_gift_anim_big_coin);
        bigCoinIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_big_coin));
        ImageView leftTopCoinIv = findViewById(R.id.scene_ad_sdk_gift_anim_left_top_coin);
        Animation leftTopCoinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_left_top_coin);
        leftTopCoinIv.startAnimation(leftTopCoinAnimation);
        // Completion is tied to this animation alone. When it ends, the caller's onEnd runs if a
        // listener was given, and the whole overlay goes back to GONE even if another animation is
        // still running.
        leftTopCoinAnimation.setAnimationListener(new SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationListener != null) {
                    animationListener.onEnd();
                }
                setVisibility(View.GONE);
            }
        });
        ImageView rightTopCoinIv = findViewById(R.id.scene_ad_sdk_gift_anim_right_top_coin);
        rightTopCoinIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_right_top_coin));
        // Made visible only after every animation has been started.
        setVisibility(View.VISIBLE);
    }

    public interface IAnimationListener{
        void onEnd();
    }
}
