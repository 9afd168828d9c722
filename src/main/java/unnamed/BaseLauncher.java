/*
 * Abstract base with no state; each subclass implements launch for the URLs it recognises.
 */
package unnamed;

import android.content.Context;

/**
 * 协议启动器：把一个协议 URL 交给能处理它的模块，处理了返回 true
 */
public abstract class BaseLauncher {

    public abstract boolean launch(Context context, String url);
}
