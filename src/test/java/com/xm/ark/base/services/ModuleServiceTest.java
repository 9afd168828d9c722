/*
 * Checks that ModuleService.getService resolves each service interface to its implementation, and
 * that asking ARouter by route path returns the very same instances. The main service is also
 * checked to name LaunchActivity as the main activity.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.application.AppFrontTracker;
import com.quavafen.stepaward.module.lauch.HotStartService;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.router.MainModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppStateService;
import unnamed.IHotStartService;
import unnamed.IModuleMainService;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    @Test
    public void servicesAreFoundByInterfaceAndByPath() {
        IHotStartService hotStart = ModuleService.getService(IHotStartService.class);
        AppStateService appState = ModuleService.getService(AppStateService.class);
        IModuleMainService main = ModuleService.getService(IModuleMainService.class);

        assertTrue(hotStart instanceof HotStartService);
        assertTrue(appState instanceof AppFrontTracker);
        assertTrue(main instanceof MainModuleService);
        assertTrue(main.getMainActivity() instanceof LaunchActivity);
        // assertSame rather than equals: a route lookup that built a fresh object would fail, so
        // both lookups must share one instance.
        assertSame(hotStart, ARouter.getInstance().build("/hotStart/HotStartService").navigation());
        assertSame(main, ARouter.getInstance().build("/main/IModuleMainService").navigation());
    }
}
