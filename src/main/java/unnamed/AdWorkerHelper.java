/*
 * Creates a new AdWorkerExt on every call, bound to the given activity and to a SceneAdRequest
 * built from the position id.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * 按广告位创建广告加载器
 */
public class AdWorkerHelper {

    public static AdWorkerExt createAdWorker(Activity activity, String position) {
        return new AdWorkerExt(activity, new SceneAdRequest(position));
    }
}
