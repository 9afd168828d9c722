/*
 * Process-wide singleton that issues a GET request for remote configuration. getInstance creates
 * it lazily with double-checked locking and keeps the application context. fetch builds the URL
 * from CommonParams, an AES-encrypted header JSON and the product id from RouterManager, then runs
 * the request asynchronously through Network. Neither response callback stores or returns the
 * result.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.utils.AesUtils;

public class ConfigFetcher {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ConfigFetcher instance;
    private Context appContext;

    private ConfigFetcher(Context context) {
        // Holding the application context rather than the caller's context keeps an Activity from
        // being retained for the singleton's lifetime.
        appContext = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }

            }

        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return instance;
    }

    public void fetch() {
        try {


            // Any exception thrown while building the URL or starting the request is caught below
            // and only printed, so fetch never throws.
            Network.get(CommonParams.buildUrl(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + AesUtils.getInstance().encryptDefault(String.valueOf(CommonParams.getHeaderJson(appContext)), StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + RouterManager.getInstance().getProductConfig().getPrdId()).execute(new IResponse<Object>() {
                @Override
                public void onFailure(String errorCode, String message) {
                    String str = StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + message;
                    for (int i = 0; i < 10; i++) {
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    StringDecryptor.decrypt("");
                    if (Build.BRAND.equals("")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("");
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
}
