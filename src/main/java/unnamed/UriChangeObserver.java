/*
 * Content observer that forwards change notifications carrying a Uri to one optional listener,
 * dispatched on the Handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class UriChangeObserver extends ContentObserver {

    interface OnChangeListener {
        void onChanged(boolean selfChange, Uri uri);
    }

    private OnChangeListener listener;

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes that arrive without a Uri, or before setListener is called, are dropped.
        if (listener != null && uri != null) {
            listener.onChanged(selfChange, uri);
        }
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
