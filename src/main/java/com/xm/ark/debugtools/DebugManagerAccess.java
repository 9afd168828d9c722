/*
 * Empties the shared debug tool manager of its models and returns it, ready for new registrations.
 */
package com.xm.ark.debugtools;

import android.content.Context;

public class DebugManagerAccess {

    /**
     * 清空之前加入的model，并获取管理器
     */
    public static DebugToolManager clearAndGet(Context context) {
        return DebugToolManager.getInstance(context).clear();
    }

}
