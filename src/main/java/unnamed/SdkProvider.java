/*
 * ARouter service contract that initialises an SDK with a context and a boolean flag.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SdkProvider extends IProvider {

    void init(Context context, boolean buyuserOpen);
}
