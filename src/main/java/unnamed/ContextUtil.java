/*
 * Static helpers that reach the SDK singleton: one resolves a channel id from the application
 * context and the stored channel, the other finds the running Application by reflection and asks
 * the SDK whether it is ready.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class ContextUtil {

    /**
     * Reflective handle to ActivityThread.currentApplication, looked up on the first isAppReady
     * call and reused on later calls.
     */
    private static Method currentApplicationMethod;

    /**
     * 分线渠道包
     */
    public static String getChannelId(Context ctx) {
        SdkManager sdkManager = SdkManager.getInstance();
        return sdkManager.getChannelId(ctx.getApplicationContext(), sdkManager.channel);
    }

    /**
     * Looks up the current application through ActivityThread and asks the SDK whether it is ready.
     */
    public static final boolean isAppReady() {
        Context ctx = null;
        try {
            if (currentApplicationMethod == null) {
                currentApplicationMethod =
                        Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentApplicationMethod.setAccessible(true);
            }
            ctx = (Context) currentApplicationMethod.invoke(null);
        } catch (Exception ex) {
            String message = "ActivityThread:currentApplication --> " + ex.toString();
        }

        // Any reflection failure leaves ctx null, which is reported as not ready instead of being
        // thrown.
        if (ctx == null) {
            return false;
        } else {
            return SdkManager.getInstance().isReady(ctx, false);
        }
    }
}
