/*
 * Statistics bean whose two public fields fastjson serializes as error_type and result_info.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorTypeBean extends StatisticsBaseBean {

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;

}
