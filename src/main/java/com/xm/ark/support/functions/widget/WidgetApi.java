package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;

/**
 * 桌面小组件引导的对外接口
 */
public class WidgetApi {

    /**
     * 引导弹窗关闭时的回调
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
    }
}
