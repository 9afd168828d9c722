/*
 * Adds nothing to AdWorker; it only exposes its constructor under the ext package.
 */
package com.xm.ark.ext;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 应用层使用的广告加载器：按广告位创建，设置回调后 load，加载成功后 show
 */
public class AdWorkerExt extends AdWorker {

    public AdWorkerExt(Context context, SceneAdRequest request) {
        super(context, request);
    }
}
