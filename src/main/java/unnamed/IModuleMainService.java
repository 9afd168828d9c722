/*
 * ARouter provider of the main module, giving access to its main activity.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 主模块服务
 */
public interface IModuleMainService extends IProvider {

    AppCompatActivity getMainActivity();
}
