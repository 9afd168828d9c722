/*
 * Keeps one process-wide controller that connects the permission screens to whichever
 * OverlayController is currently active. The stored context is the application context when one is
 * available, and AppContextHolder's context otherwise. Most queries go through task.getCallback()
 * and return "", null or 0 when there is no task or callback. setTask installs a new task and
 * carries over the previous task's listener, and onFinish passes a result code to that listener.
 * release drops the task and the context, and the next getInstance call supplies a context again.
 * isAllGranted needs a task and a callback to be set first.
 */
package com.fenberen.ringshow.accessibilitysuper.ui;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionStatusChecker;
import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionFixManager;
import com.test.rommatch.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilitySettingStore;
import unnamed.ImLog;
import unnamed.OverlayController;
import unnamed.PermissionItem;
import unnamed.PermissionTaskInfo;

public class PermissionController {
    private ArrayList items = null;
    private OverlayController task = null;
    private Context context = null;
    /**
     * The single shared instance, created lazily by getInstance and kept through release().
     */
    private static PermissionController instance;
    private int step = 1;

    /**
     * Stores the application context when there is one, so this long-lived object holds the
     * application-wide context rather than the caller's.
     */
    private PermissionController(Context context) {
        items = new ArrayList();
        if (context != null) {
            if (context.getApplicationContext() != null) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
        } else {
            this.context = AppContextHolder.getInstance().getContext();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. It also refills a
     * context cleared by release(), and in that case stores the given context as is, not its
     * application context.
     */
    public synchronized static PermissionController getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionController(context);
        }
        if (instance.getContext() == null) {
            if (context != null) {
                instance.setContext(context);
            } else {
                instance.setContext(AppContextHolder.getInstance().getContext());
            }
        }
        return instance;
    }

    public String getDescription(int step) {
        if (task != null && task.getCallback() != null) {
            return task.getCallback().getDescription(step);
        }
        return "";
    }

    /**
     * Returns the callback's taskList field itself, or null when there is no task or callback.
     */
    public List getTaskList() {
        if (task != null && task.getCallback() != null) {
            return task.getCallback().taskList;
        }
        return null;
    }

    /**
     * Afterwards hasNoTask() is true and getContext() returns null until getInstance or setContext
     * supplies a context.
     */
    public void release() {
        if (task != null) {
            task.release();
        }
        task = null;
        context = null;
    }

    /**
     * The code reaches the listener only when both a task and its listener are set, and the log
     * line runs only in that case.
     */
    public void onFinish(int code) {
        if (task != null) {
            OverlayController.Listener listener = task.getListener();
            if (listener != null) {
                listener.onChanged(code);
                ImLog.logInfoTagged("OneKeyPermissionController", "------ onFinish ---------" + task.getListener());
            }
        }
        new Throwable().printStackTrace();
    }

    /**
     * The callback is stored in PermissionFixManager.callbackHolder even when there is no task.
     * With a task, its current setting is saved through AccessibilitySettingStore. Any exception
     * from the save, such as a null context or a null task callback, is printed and swallowed.
     */
    public void setCallback(PermissionFixManager.Callback callback) {
        try {
            PermissionFixManager.callbackHolder.set(callback);
            if (task == null) {
                return;
            }
            AccessibilitySettingStore.getInstance(context.getApplicationContext()).save(task.getCallback().getSetting());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old listener moves over only when the old task has one and the new task has none.
     * Passing null clears the task.
     */
    public void setTask(OverlayController task) {
        if (this.task != null && this.task.getListener() != null && task != null && task.getListener() == null) {
            task.setListener(this.task.getListener());
        }
        this.task = task;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTaskName() {
        if (task != null && task.getCallback() != null) {
            return task.getCallback().getName();
        }
        return "";
    }

    /**
     * Returns 0 when the task, the callback or the setting is missing, so that case cannot be told
     * apart from a setting whose code is 0.
     */
    public int getSettingCode() {
        if (task != null) {
            PermissionTaskInfo taskInfo = task.getCallback();
            if (taskInfo == null) {
                return 0;
            } else {
                AccessibilityInternalSetting setting = taskInfo.getSetting();
                if (setting == null) {
                    return 0;
                }
                return setting.getCode();
            }

        }
        return 0;
    }

    public boolean hasNoTask() {
        return task == null;
    }

    /**
     * Each item is checked with mode 3, and an empty task list yields true.
     */
    public boolean isAllGranted() {
        // false as soon as one item's check result is not GRANTED
        for (PermissionItem jobTaskItem : task.getCallback().taskList) {
            if (PermissionStatusChecker.checkPermission(this.context, jobTaskItem.getPermissionCode(), 3) != PermissionStatusChecker.GRANTED) {
                return false;
            }
        }
        return true;
    }

    public Context getContext() {
        return this.context;
    }
}
