/*
 * Public fields are filled by the JSON parser; positionList is checked for null before the bean
 * reaches a listener.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 服务端的预加载列表：同时加载的个数与各广告位
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
