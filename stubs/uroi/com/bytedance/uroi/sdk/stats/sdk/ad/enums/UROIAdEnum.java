package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the UROI ad-statistics SDK (not served by any registry): only the enums the code names,
 * the ad network, the ad operation and the pricing type of a reported ad event.
 */
public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum Operate {
        ad_show, ad_click
    }

    public enum UnionType {
        waterfall_target, unknown_price
    }
}
