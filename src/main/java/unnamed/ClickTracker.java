/*
 * Lazily created singleton that sends a GET request to an ad's click URL through Network.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.network.Network;

/**
 * 点击上报：请求广告的点击回调地址
 */
public final class ClickTracker {
    private static ClickTracker instance;

    private ClickTracker() {
    }

    public static synchronized ClickTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public void reportClick(String url) {
        // A null or empty URL sends nothing. execute is given null, and no response is examined
        // here.
        if (!TextUtils.isEmpty(url)) {
            Network.get(url).execute(null);
        }
    }
}
