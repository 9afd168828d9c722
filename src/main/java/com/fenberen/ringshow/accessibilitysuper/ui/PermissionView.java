/*
 * Defines the contract for a permission-fix screen. The screen also acts as a
 * PermissionFixManager.Callback, is shown inside a given root view, reports progress, and sends
 * the user's confirm, switch and result actions to an ActionListener. ItemListener is a separate
 * interface for per-item and per-step events.
 */
package com.fenberen.ringshow.accessibilitysuper.ui;

import android.view.View;

import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionFixManager;

import unnamed.PermissionItem;
import unnamed.PermissionType;

public interface PermissionView extends PermissionFixManager.Callback {
    public interface ActionListener {
        void onConfirm();

        void onSwitch(boolean on);

        void onResult(PermissionType type, int screenShotSuccess);
    }

    public interface ItemListener {
        void onItemSelected(PermissionItem item);

        void onStepBegin(int step);

        void onItemResult(PermissionItem item, boolean result, int step);

        void onStepEnd(int step);

        void onAllToggled(boolean switchColor);
    }

    void showView(View settingRootView);

    void dismiss();

    void setProgress(int progress);

    void setActionListener(ActionListener actionListener);
}
