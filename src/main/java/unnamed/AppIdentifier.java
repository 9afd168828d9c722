/*
 * Builds an app identifier on the first call and caches it in a static field for every later call.
 * When the router's app config reports a channel, the id is that channel followed by the context's
 * channel id. Otherwise it is built around the product id from the router's product config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.RouterManager;

public class AppIdentifier {

    private static String cachedId;

    /**
     * An empty cached string counts as missing, so an empty result is computed again on each call.
     */
    public static String getAppId(Context context) {
        // 已有缓存时直接返回
        if (!TextUtils.isEmpty(cachedId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cachedId;
        } else {
            String appId;
            // 如果cachedId为空，则根据渠道信息计算新的appId
            String channel = RouterManager.getInstance().getAppConfig().getChannel();
            // TextUtils.isEmpty treats a null channel and an empty one the same, so both take the
            // product id branch.
            if (TextUtils.isEmpty(channel)) {
                // 如果渠道信息为空，则使用产品ID计算
                appId = StringDecryptor.decrypt("") + RouterManager.getInstance().getProductConfig().getPrdId() + StringDecryptor.decrypt("");
            } else {
                // 如果渠道信息不为空，则使用渠道信息和渠道ID计算
                appId = channel + ContextUtil.getChannelId(context);
            }

            // 更新缓存的appId
            cachedId = appId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return cachedId;
        }
    }
}
