/*
 * Answers the EcpmService contract as a router service at "/toolecpm/ecpm", serving each query by
 * reading the matching value from the BucketProvider singleton and returning it unchanged. Nothing
 * is cached in this class, so every call reads the provider again.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketProvider;

/**
 * ClassName:EcpmRouteService
 */
@Route(path = "/toolecpm/ecpm")
public class EcpmRouteService implements EcpmService {
    /**
     * No setup happens here; all state lives in BucketProvider.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getChannel() {

        // The channel comes straight from the provider on each call.
        String result = BucketProvider.getInstance().fetchChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public boolean isCinemaMode() {
        // Cinema and roast mode flags are read fresh on every call, so a change in the provider
        // shows up on the next call.
        boolean result = BucketProvider.getInstance().fetchCinemaMode();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public boolean isRoastMode() {
        boolean result = BucketProvider.getInstance().fetchRoastMode();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public String getVersionTag() {
        // The version tag is returned as the provider gives it, null included.
        String result = BucketProvider.getInstance().fetchVersionTag();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public String getAppKey() {
        // The app key passes through without checks or changes.
        String result = BucketProvider.getInstance().fetchAppKey();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public EcpmInfo getConfig() {
        // The EcpmInfo from the provider is handed back as-is; this class neither validates nor
        // transforms it.
        EcpmInfo result = BucketProvider.getInstance().fetchConfig();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public String getDeviceId() {
        // The device id likewise comes from the provider without processing.
        String result = BucketProvider.getInstance().fetchDeviceId();
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
}
