/*
 * ContentObserver that forwards each change with a non-null Uri to one optional listener, on the
 * thread of the given handler.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class UriChangeObserver2(handler: Handler) : ContentObserver(handler) {

    private var listener: ChangeListener? = null

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        listener?.let {
            if (uri != null) {
                it.onUriChanged(selfChange, uri)
            }
        }
    }

    /**
     * Replaces any earlier listener; while none is set, changes are dropped.
     */
    fun setListener(l: ChangeListener) {
        listener = l
    }

    interface ChangeListener {
        fun onUriChanged(selfChange: Boolean, uri: Uri?)
    }
}
