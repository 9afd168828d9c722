/*
 * Wallpaper module service registered with ARouter under the given path and implementing
 * IModuleWallpaperService. It opens pages through ARouter and through WallpaperSetter, each with a
 * fixed request code. It also saves wallpaper records, registers the charge receiver, and builds
 * the fragments for the home and wallpaper tabs. createHomeFragment records each requested tab in
 * the static selectedTab field and returns a new fragment chosen by comparing the tab against a
 * series of keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.home.ChargeCommonFragment;
import com.quavafen.wallpaper.realpage.home.CheetahHomeFragment;
import com.quavafen.wallpaper.realpage.home.EnjoyFragment;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragment;
import com.quavafen.wallpaper.realpage.home.PeaceFragment;
import com.quavafen.wallpaper.realpage.home.QuickEnjoyFragment;
import com.quavafen.wallpaper.realpage.home.WallpaperFragment;
import com.quavafen.wallpaper.receiver.ChargeReceiver;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/wallpaper/IModuleWallpaperService")
public class WallpaperModuleService implements IModuleWallpaperService {
    /**
     * Static and shared by every instance. It stays empty until createHomeFragment first runs,
     * then holds the last tab requested.
     */
    public static String selectedTab = "";

    @Override
    public void init(Context context) {
    }

    @Override
    public void openTargetPage(Activity activity) {
        // navigation with a request code starts the route for a result; 80001 is the code returned
        // to the activity.
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .navigation(activity, 80001);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void saveWallpaperRecord(long id, String title, String sourceUrl, String sourceUrlSmall,
                                    int type, int addType, int status, String relationId) {
        // Copies each argument into a single record and hands the one-element list to
        // WallpaperRecordUtils.saveRecords.
        WallPaperSourceBean.RecordsBean record = new WallPaperSourceBean.RecordsBean();
        List<WallPaperSourceBean.RecordsBean> wallpaperList = new ArrayList<>();

        record.setId(id);
        record.setTitle(title);
        record.setSourceUrl(sourceUrl);
        record.setSourceUrlSmall(sourceUrlSmall);
        record.setType(type);
        record.setAddType(addType);
        record.setStatus(status);
        record.setRelationId(relationId);
        wallpaperList.add(record);

        com.quavafen.wallpaper.utils.WallpaperRecordUtils.saveRecords(wallpaperList);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void registerChargeReceiver(@NonNull Context context) {
        ChargeReceiver.register(context);
    }

    @Override
    public BaseFragment createHomeFragment(String itemSelect) {
        BaseFragment result = null;
        // The tab is stored before matching, so even a tab that matches no key is recorded.
        selectedTab = itemSelect;
        String tabConfigKey = StringDecryptor.decrypt("") + itemSelect;

        // Keys are tested in order and the first match wins. Objects.equals lets a null itemSelect
        // be compared without throwing.
        if (Objects.equals(itemSelect, StringDecryptor.decrypt(""))) {
            result = new EnjoyFragment();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else if (Objects.equals(itemSelect, StringDecryptor.decrypt(""))) {
            result = new QuickEnjoyFragment();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else if (Objects.equals(itemSelect, StringDecryptor.decrypt(""))) {
            result = new PeaceFragment();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else if (Objects.equals(itemSelect, StringDecryptor.decrypt(""))) {
            result = new LazyHomeFragment();
            for (int loopCounter = 0; loopCounter < 10; ++loopCounter) {
            }
        } else if (Objects.equals(itemSelect, StringDecryptor.decrypt(""))) {
            result = new CheetahHomeFragment();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            // Any tab that matches none of the keys gets the charge fragment.
            result = new ChargeCommonFragment();
            for (int loopCounter = 0; loopCounter < 10; ++loopCounter) {
            }
        }
        return result;
    }

    @Override
    public BaseFragment createWallpaperFragment(String tab) {
        // The tab argument is ignored; every call returns a new WallpaperFragment.
        WallpaperFragment result = new WallpaperFragment();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public void launchWithRequest(@NonNull Activity activity, @NonNull String url) {
        // Delegates to the wallpaper picker with request code 1009, which is delivered back to the
        // activity's result callback.
        WallpaperSetter.openWallpaperPicker(url, activity, 1009);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
