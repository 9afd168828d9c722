/*
 * Wraps one SDK native ad with its listener and loader, draws it as a single centred title view,
 * and reports clicks and the show through the listener.
 */
package com.xm.ark.adcore.ad.data.result;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 原生广告的数据：由应用自己绘制（标题）并上报展示与点击
 */
public class ToutiaoNativeAdData {
    private final TTNativeAd nativeAd;
    private final IAdListener listener;
    private final AdLoader loader;

    public ToutiaoNativeAdData(TTNativeAd nativeAd, IAdListener listener, AdLoader loader) {
        this.nativeAd = nativeAd;
        this.listener = listener;
        this.loader = loader;
    }

    public String getTitle() {
        return nativeAd.getTitle();
    }

    /**
     * 把广告绘制进容器
     */
    public void render(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(getTitle());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x99, 0x66));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        // Clearing the container first means render can be called again without stacking views.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // onAdShowed fires as soon as the view is added, not when it becomes visible; a null
        // listener only turns off the reporting.
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
