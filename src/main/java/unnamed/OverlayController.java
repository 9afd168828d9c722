/*
 * Ties a permission task callback to the shared PermissionController. The constructor registers
 * this object as the controller's current task. release drops each reference, so the instance no
 * longer holds the context, the controller, the callback or the listener.
 */
package unnamed;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.ui.PermissionController;

import java.lang.ref.WeakReference;

public class OverlayController  {
    /**
     * Weak, so this object does not keep the context alive.
     */
    protected WeakReference<Context> contextRef;
    private Listener listener = null;

    private PermissionController manager;
    private PermissionTaskInfo callback;

    public OverlayController(Context context, PermissionTaskInfo callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.manager = PermissionController.getInstance(context);
        this.manager.setTask(this);
    }


    /**
     * After release, getListener and getCallback return null.
     */
    public void release() {
        listener = null;
        manager = null;
        contextRef = null;
        callback = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public PermissionTaskInfo getCallback() {
        return callback;
    }

    /**
     * Receives state changes as integer ids.
     */
    public interface Listener {
        void onChanged(int stateId);
    }
}
