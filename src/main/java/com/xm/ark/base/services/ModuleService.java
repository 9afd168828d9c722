/*
 * Looks up module services by their interface. A static block loads the generated provider table
 * into PROVIDERS, keyed by interface name, and registers every generated route group with
 * ARouter's LogisticsCenter. getService then navigates to the provider's path, which makes ARouter
 * create it.
 */
package com.xm.ark.base.services;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import java.util.HashMap;
import java.util.Map;

/**
 * 按接口查找各模块的服务（@Route 标注的 IProvider）。
 * 路由表由 arouter-compiler 生成；这里直接登记，不依赖 ARouter 初始化时扫描安装包。
 */
public final class ModuleService {
    private static final Map<String, RouteMeta> PROVIDERS = new HashMap<>();

    static {
        new ARouter$$Providers$$app().loadInto(PROVIDERS);
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            } catch (ReflectiveOperationException e) {
                // A group class that cannot be instantiated fails class initialization, so
                // ModuleService becomes unusable instead of running with a partial table.
                throw new IllegalStateException(e);
            }
        }
    }

    private ModuleService() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<? extends T> service) {
        // An interface with no registered provider yields null rather than an exception.
        RouteMeta meta = PROVIDERS.get(service.getName());
        return meta == null ? null : (T) ARouter.getInstance().build(meta.getPath()).navigation();
    }
}
