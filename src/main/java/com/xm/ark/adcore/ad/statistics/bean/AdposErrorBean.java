/*
 * Statistics bean with three public fields that fastjson serializes under the snake_case keys
 * adpos_id, error_type and result_info.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AdposErrorBean extends StatisticsBaseBean {

    @JSONField(name = "adpos_id")
    public String adposId;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
