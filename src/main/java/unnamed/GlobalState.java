/*
 * Static holder for the application context and a channel string, shared by any code that assigns
 * or reads them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 全局信息
 */
public class GlobalState {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;


    public static String channel;


}
