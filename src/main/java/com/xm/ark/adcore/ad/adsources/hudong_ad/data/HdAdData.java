/*
 * Adapts an HdAdBean to HdAdItem: the image and label come straight from the bean, and bindClick
 * turns a view's click into an ad click. On each click it arms the web interface registry, opens
 * the bean's jump protocol, tells the listener and reports the bean's click callback URL.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.common.HdAdBean;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.AdInteractionListener;
import unnamed.ClickTracker;
import unnamed.WebInterfaceRegistry;

public class HdAdData implements HdAdItem {
    private HdAdBean adBean;
    public AdInteractionListener listener;

    public HdAdData(HdAdBean adBean, AdInteractionListener adInteractionListener) {
        this.adBean = adBean;
        this.listener = adInteractionListener;
    }

    @Override
    public String getImage() {
        return adBean.getImage();
    }

    @Override
    public String getLabel() {
        return adBean.getLabel();
    }

    @Override
    public void bindClick(final View view) {
        // A null view gets no click handler and nothing else happens.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                private void closeAd() {
                    listener.onClose();
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Both registry entries are set before openLaunchPage, so they are in place
                    // when the page launches. The pending callback closes the ad through the
                    // listener's onClose.
                    WebInterfaceRegistry.getInstance().setPendingCallback(() -> closeAd());
                    WebInterfaceRegistry.getInstance().setPendingInterface(StringDecryptor.decrypt(""), TuiAHdWebInterface.class);
                    // 按跳转协议打开页面
                    AdCoreSdk.openLaunchPage(v.getContext(), adBean.getJumpProtocol());

                    // The listener may be null here, and then only the page opening and click
                    // reporting happen.
                    if (listener != null) {
                        listener.onAdClick();
                    }

                    //点击打开点击统计接口
                    ClickTracker.getInstance(v.getContext()).reportClick(adBean.getClickCallbackUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
