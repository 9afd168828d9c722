/*
 * Walks the user through granting special permissions by opening system settings screens from a
 * fragment, one item per call. startFirstPermission or goToPermissionSettings stores the item
 * being granted in currentPermission, then launches its settings intent and a guide screen.
 * checkAndShowDialog re-checks that pending item and either marks it granted or asks the user to
 * confirm in a dialog. Confirmed results go to preferences through setPermissionSwitch and to
 * SensorsTracker, and list changes reach the UI through adapter.notifyDataSetChanged. countDenied
 * refreshes every item's state and runs onFinish once none is denied.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionStatusChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionUtils;
import com.test.rommatch.util.RomDetector;
import com.test.rommatch.util.SensorsTracker;

import java.util.ArrayList;

public class PermissionGuideHelper {
    private RecyclerView.Adapter adapter;
    private Fragment fragment;
    /**
     * Runs only from countDenied when nothing is denied; checkAndShowDialog and showConfirmDialog
     * use the callback passed to them instead.
     */
    private Runnable onFinish;

    //保存用户当前授权的项在进入到设置页之前
    private AutoPermission currentPermission;

    /**
     * Taken from the fragment at construction, so it is null if the fragment was not attached
     * then; dialogs and permission checks use it.
     */
    private Activity activity;

    public PermissionGuideHelper(RecyclerView.Adapter adapter, Fragment fragment, Runnable onFinish) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.onFinish = onFinish;
        this.activity = fragment.getActivity();
    }

    private void openHuaweiSettings() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the vendor permission manager by explicit component and passes this app's
            // package name; if that activity cannot start, the catch falls back to the default
            // settings intent.
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            intent.putExtra("packageName", PermissionUtils.getInstance().getContext().getPackageName());
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.startActivity(PermissionUtils.getInstance().getDefaultSettingsIntent());
        }
    }

    private void showConfirmDialog(final ArrayList<AutoPermission> permissions, final Runnable onFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // This reads currentPermission before any null check, so the dialog may only be shown
        // while a permission is pending, which checkAndShowDialog ensures.
        String permissionString = PermissionUtils.getPermissionName(currentPermission.getType());

        builder.setMessage("是否已开启【" + permissionString + "】权限？");

        builder.setPositiveButton("已经开启", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // currentPermission may already be null when the button is pressed; in that case
                // the click is still reported to analytics.
                if (currentPermission == null) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }

                // Confirming stores the switch as on. Each branch below then marks the first list
                // item of the same type as granted (state 1). The branches differ only in the type
                // they match: 1, 3, 31, 32 or 100, the same types that setPermissionSwitch stores.
                // Any other type changes nothing in the list.
                setPermissionSwitch(currentPermission.getType(), true);

                if (currentPermission.getType() == 1) {

                    for (AutoPermission permission : permissions) {
                        if (permission.getType() == 1) {
                            permission.setState(1);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                } else if (currentPermission.getType() == 3) {

                    for (AutoPermission permission : permissions) {
                        if (permission.getType() == 3) {
                            permission.setState(1);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                } else if (currentPermission.getType() == 31) {

                    for (AutoPermission permission : permissions) {
                        if (permission.getType() == 31) {
                            permission.setState(1);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                } else if (currentPermission.getType() == 32) {

                    for (AutoPermission permission : permissions) {
                        if (permission.getType() == 32) {
                            permission.setState(1);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                } else if (currentPermission.getType() == 100) {

                    for (AutoPermission permission : permissions) {
                        if (permission.getType() == 100) {
                            permission.setState(1);
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                }

                // Reports whether the pending item's own state is now 1.
                SensorsTracker.trackCode(currentPermission.getType(), currentPermission.getState() == 1);

                // Clearing the pending item before onFinish ends this round, so a second
                // checkAndShowDialog returns at once until another settings screen is opened.
                currentPermission = null;
                onFinish.run();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }

        });

        builder.setNegativeButton("未开启", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currentPermission == null) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }

                // Declining stores the switch as off and leaves the list untouched; unlike the
                // positive path, it dismisses the dialog and does not run onFinish.
                setPermissionSwitch(currentPermission.getType(), false);
                SensorsTracker.trackCode(currentPermission.getType(), currentPermission.getState() == 1);

                currentPermission = null;
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.show();

    }

    /**
     * Persists a user-confirmed result as a boolean preference, with one key per known type; any
     * other type is ignored.
     */
    public static void setPermissionSwitch(int type, boolean open) {
        switch (type) {
            case 100:
                com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper.getInstance(PermissionUtils.getInstance().getContext()).putBoolean("start_bg_activity", open);
                break;
            case 31:
                com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper.getInstance(PermissionUtils.getInstance().getContext()).putBoolean("write_system_setting", open);
                break;
            case 1:
                com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper.getInstance(PermissionUtils.getInstance().getContext()).putBoolean("float_window_permission", open);
                break;
            case 32:
                com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper.getInstance(PermissionUtils.getInstance().getContext()).putBoolean("screen_lock_display", open);
                break;
            case 3:
                com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper.getInstance(PermissionUtils.getInstance().getContext()).putBoolean("cm_permission_auto_start", open);
                break;
        }
    }

    /**
     * A one-item list always opens that item, even when it is already granted; with more items,
     * only the first item whose state is not 1 is opened. For example, states [1, 3, 1] open the
     * second item. Returns false for a null or empty list, or when every item is granted.
     */
    public boolean startFirstPermission(ArrayList<AutoPermission> permissions) {
        if (permissions == null) {
            return false;
        }

        boolean startAnyone = false;
        for (AutoPermission permission : permissions) {
            if (permissions.size() == 1) {
                startAnyone = true;
                openPermissionSettings(permission);
                break;
            } else {
                if (permission.getState() != 1) {
                    startAnyone = true;
                    goToPermissionSettings(permission);
                    break;
                }
            }
        }

        return startAnyone;
    }

    public void checkAndShowDialog(final ArrayList<AutoPermission> permissions, final Runnable onFinish) {
        if (currentPermission == null) {
            return;
        }

        // Uses check mode 2, while countDenied uses mode 1; both values are passed to
        // PermissionStatusChecker as they stand.
        int permissionState = PermissionStatusChecker.checkPermission(activity, currentPermission.getType(), 2);
        boolean open = permissionState == PermissionStatusChecker.GRANTED;

        // A detected grant skips the dialog and finishes the round directly; otherwise the user is
        // asked to confirm by hand.
        if(open){
            currentPermission.setState(1);
            adapter.notifyDataSetChanged();
            SensorsTracker.trackCode(currentPermission.getType(), currentPermission.getState() == 1);
            currentPermission = null;
            onFinish.run();
        }else {
            showConfirmDialog(permissions, onFinish);
        }
    }

    public void goToPermissionSettings(AutoPermission permission) {
        // The guiding flag is set even for an already granted item, but only an item that is not
        // granted becomes pending and opens settings.
        PermissionUtils.setGuiding(true);

        if (permission.getState() != 1) {
            currentPermission = permission;

            // The type-specific intent is tried first and falls back to default settings if
            // starting it throws; with no intent at all, the vendor screen or default settings is
            // used.
            Intent intent = PermissionUtils.getInstance().getPermissionIntent(permission.getType());
            if (intent != null) {
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    fragment.startActivity(PermissionUtils.getInstance().getDefaultSettingsIntent());
                }
            } else {
                if (RomDetector.isHuaweiRom()) {
                    openHuaweiSettings();
                } else {
                    fragment.startActivity(PermissionUtils.getInstance().getDefaultSettingsIntent());
                }
            }

            // The guide screen for this type is launched right after the settings screen.
            PermissionGuideActivity.showGuide(permission.getType(), fragment.getActivity());
        }
    }

    public void openPermissionSettings(AutoPermission permission) {
        // Same steps as goToPermissionSettings but without the state check, so an already granted
        // item still opens settings.
        PermissionUtils.setGuiding(true);

        currentPermission = permission;

        Intent intent = PermissionUtils.getInstance().getPermissionIntent(permission.getType());
        if (intent != null) {
            try {
                fragment.startActivity(intent);
            } catch (Exception e) {
                fragment.startActivity(PermissionUtils.getInstance().getDefaultSettingsIntent());
            }
        } else {
            if (RomDetector.isHuaweiRom()) {
                openHuaweiSettings();
            } else {
                fragment.startActivity(PermissionUtils.getInstance().getDefaultSettingsIntent());
            }
        }

        PermissionGuideActivity.showGuide(permission.getType(), fragment.getActivity());
    }

    //返回未授权的权限个数
    public int countDenied(ArrayList<AutoPermission> permissions) {
        // Re-checks every item with mode 1 and rewrites its state to 1 for granted or 3 for
        // denied, replacing any state set by the dialog. For example, two of three granted returns
        // 1 and leaves onFinish unrun, while an empty list returns 0 and runs it.
        int deniedCount = 0;

        for (AutoPermission item : permissions) {
            int permissionState = PermissionStatusChecker.checkPermission(activity, item.getType(), 1);
            boolean open = permissionState == PermissionStatusChecker.GRANTED;
            if (open) {
                item.setState(1);
            } else {
                deniedCount++;
                item.setState(3);
            }
        }

        if (deniedCount == 0) {
            onFinish.run();
        }

        adapter.notifyDataSetChanged();

        return deniedCount;
    }
}
