/*
 * Eager singleton. getRouter asks ModuleService for the IModuleMainService implementation on every
 * call instead of caching it.
 */
package unnamed;

import com.xm.ark.base.services.ModuleService;

/**
 * 页面跳转入口：主模块的路由服务（IModuleMainService）给出首页
 */
public class AppNavigator {
    private static final AppNavigator INSTANCE = new AppNavigator();

    private AppNavigator() {
    }

    public static AppNavigator getInstance() {
        return INSTANCE;
    }

    public IModuleMainService getRouter() {
        return ModuleService.getService(IModuleMainService.class);
    }
}
