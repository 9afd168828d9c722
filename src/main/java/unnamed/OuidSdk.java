/*
 * Static entry point for reading an OUID through OuidProvider's shared instance. init must run
 * first: it records in OuidState whether the provider is ready and marks the SDK initialized.
 * Until then, isSdkReady and getOuid throw a RuntimeException.
 */
package unnamed;

import android.content.Context;

/**
 * 提供OUID
 */
public class OuidSdk {
    /**
     * 初始化ouid
     */
    public static void init(Context applicationContext) {
        // Readiness is checked once here and cached, so later changes are not seen unless init is
        // called again.
        OuidState.ready = OuidProvider.Holder.instance.checkReady(applicationContext.getApplicationContext());
        OuidState.initialized = true;

    }

    /**
     * 是否能获取到OUID
     */
    public static boolean isSdkReady() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.ready;
    }

    /**
     * 获取OUID
     */
    public static String getOuid(Context applicationContext) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // The key "OUID" selects the value from the provider, which is queried afresh on every
        // call.
        return OuidProvider.Holder.instance.getValue(applicationContext.getApplicationContext(), "OUID");
    }

}
