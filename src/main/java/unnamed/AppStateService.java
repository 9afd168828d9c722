/*
 * ARouter provider interface that is told when the app returns to or leaves the foreground, and
 * when activities are created or destroyed.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 应用前后台状态服务
 */
public interface AppStateService extends IProvider {

    void backToApp(Activity activity);

    void leaveApp(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
