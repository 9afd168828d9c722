/*
 * Contract for showing something in an activity and delivering a typed result to a callback.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAdShower<T> {

    void show(Activity activity, ResultCallback<T> resultCallback);

}
