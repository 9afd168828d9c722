/*
 * Statistics bean with three public fields that fastjson serializes under the snake_case keys
 * error_src, result_info and error_type.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorSourceBean extends StatisticsBaseBean {

    @JSONField(name = "error_src")
    public String errorSrc;

    @JSONField(name = "result_info")
    public String resultInfo;

    @JSONField(name = "error_type")
    public String errorType;
}
