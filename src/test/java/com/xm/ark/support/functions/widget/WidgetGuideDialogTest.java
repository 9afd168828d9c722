/*
 * Checks WidgetGuideDialog, a dialog fragment shown through a FragmentManager with texts from a
 * Builder and a dismiss callback that increments dismissed. Its button asks AppWidgetManager to
 * pin a NewAppWidget and closes the dialog. The close icon, with the checkbox ticked, sets the
 * flag read by WidgetSpUtil. The fragment also survives recreation of its activity. The helper
 * show finds the fragment by its class's simple name, the tag it is shown under.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuideDialogTest {
    /**
     * Counts dismiss callbacks; each test gets a new instance, so the count starts at 0.
     */
    private int dismissed;

    private View show(FragmentActivity activity, WidgetGuideDialog.Builder builder) {
        WidgetGuideDialog.show(activity.getSupportFragmentManager(), builder, dialog -> dismissed++);
        // Fragment transactions run on the main looper, so it is idled before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WidgetGuideDialog dialog = (WidgetGuideDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // The fragment's content view, where the tests find the title, button, checkbox and close
        // icon.
        return dialog.getView();
    }

    @Test
    public void showsTheBuildersTextsAndItsButtonAsksToPinTheWidget() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shadow reports pin support, so the pin request made on click can add a widget id.
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(true);
        View view = show(activity, new WidgetGuideDialog.Builder().setTitle("Pin it").setBtnText("Add"));
        assertEquals("Pin it", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Add", ((TextView) view.findViewById(R.id.tv_btn)).getText().toString());

        view.findViewById(R.id.tv_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, NewAppWidget.class));
        // One pinned widget, one dismiss callback, and the fragment is gone from the manager.
        assertEquals(1, ids.length);
        assertEquals(1, dismissed);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WidgetGuideDialog.class.getSimpleName()));
    }

    @Test
    public void theDialogComesBackWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(controller.get(), new WidgetGuideDialog.Builder().setTitle("Pin it"));
        // Recreating destroys the activity and restores its fragments into a new one.
        FragmentActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetGuideDialog dialog = (WidgetGuideDialog) recreated.getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void closingWithDontRemindCheckedKeepsTheFlag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null builder still shows the dialog.
        View view = show(activity, null);
        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(true);
        // Closing with the box ticked dismisses once and stores the flag.
        view.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed);
        // the flag's key is hidden; the read that shares it sees the flag
        assertTrue(WidgetSpUtil.getInstance(activity).isFlagSet());
    }
}
