/*
 * ARouter provider through which the wallpaper module's features are reached. It opens pages,
 * creates home and wallpaper fragments, saves a wallpaper record from its individual fields,
 * starts a launch from a URL and registers the charge receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 壁纸模块服务：首页与壁纸页面、壁纸记录、充电广播
 */
public interface IModuleWallpaperService extends IProvider {

    void openTargetPage(Activity activity);

    void saveWallpaperRecord(long id, String title, String sourceUrl, String sourceUrlSmall,
                             int type, int addType, int status, String relationId);

    void registerChargeReceiver(Context context);

    BaseFragment createHomeFragment(String itemSelect);

    BaseFragment createWallpaperFragment(String tab);

    void launchWithRequest(Activity activity, String url);
}
