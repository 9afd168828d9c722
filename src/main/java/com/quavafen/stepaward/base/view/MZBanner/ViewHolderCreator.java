package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * 创建自定义的页面
 */

public interface ViewHolderCreator<T>{
    //创建页面
    View createView(Context context);

    //绑定数据
    void bindView(Context context, int position, T data);
}
