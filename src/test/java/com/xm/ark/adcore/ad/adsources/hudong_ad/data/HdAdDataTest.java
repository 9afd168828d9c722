/*
 * Checks that binding HdAdData to a view makes a click report onAdClick and leave a pending web
 * bridge in WebInterfaceRegistry. The bridge pairs TuiAHdWebInterface's interface name with its
 * class. The pending callback, when run, closes the ad through onClose. Taking the callback
 * consumes it, so a second take returns null.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;
import android.view.View;

import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.common.HdAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdInteractionListener;
import unnamed.WebInterfaceRegistry;

@RunWith(RobolectricTestRunner.class)
public class HdAdDataTest {

    @Test
    public void clickRegistersTheWebBridgeWhoseCallbackClosesTheAd() {
        List<String> events = new ArrayList<>();
        HdAdBean bean = new HdAdBean();
        // An empty JSON object as the jump protocol is enough for the click to go through.
        bean.setJumpProtocol("{}");
        HdAdData data = new HdAdData(bean, new AdInteractionListener() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        data.bindClick(view);
        view.performClick();

        // At first only the click is reported; the close waits until the registered callback runs.
        assertEquals(List.of("click"), events);
        Pair<String, Class<? extends BaseWebInterface>> bridge = WebInterfaceRegistry.getInstance().takePendingInterface();
        assertEquals(TuiAHdWebInterface.NAME_INTERFACE, bridge.first);
        assertEquals(TuiAHdWebInterface.class, bridge.second);
        WebInterfaceRegistry.getInstance().takePendingCallback().onDone();
        assertEquals(List.of("click", "close"), events);
        assertNull(WebInterfaceRegistry.getInstance().takePendingCallback());
    }
}
