/*
 * Robolectric tests of the PermissionController singleton, which is fed by creating an
 * OverlayController for a PermissionTaskInfo. One test shows that isAllGranted turns true only
 * after every item code of the task has its switch set through PermissionGuideHelper. The other
 * shows that a second task replaces the name and setting code, yet a finish notice still reaches
 * the listener set on the first controller. Both singletons are released after each test so that
 * state does not carry over.
 */
package com.fenberen.ringshow.accessibilitysuper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;
import com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.OverlayController;
import unnamed.PermissionGuideHelper;
import unnamed.PermissionItem;
import unnamed.PermissionTaskInfo;

@RunWith(RobolectricTestRunner.class)
public class PermissionControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PermissionController.getInstance(context).release();
        PreferenceHelper.getInstance(context).release();
    }

    @Test
    public void allIsGrantedOnlyOnceEveryItemOfTheTaskIs() {
        PermissionTaskInfo info = new PermissionTaskInfo("lock", List.of("step one"), new AccessibilityInternalSetting(7));
        // Items are added before the OverlayController is made, so the task handed over already
        // holds both codes.
        info.taskList.add(new PermissionItem(32));
        info.taskList.add(new PermissionItem(100));
        // The test relies on construction alone to register the task with PermissionController;
        // the instance itself is dropped.
        new OverlayController(context, info);
        PermissionController controller = PermissionController.getInstance(context);

        assertFalse(controller.isAllGranted());
        PermissionGuideHelper.setPermissionSwitch(32, true);
        // With one of the two switches on, the task still reads as not granted.
        assertFalse(controller.isAllGranted());
        PermissionGuideHelper.setPermissionSwitch(100, true);
        assertTrue(controller.isAllGranted());
    }

    @Test
    public void aNewTaskKeepsThePreviousTasksListenerForFinishNotices() {
        List<Integer> finished = new ArrayList<>();
        OverlayController first = new OverlayController(context, new PermissionTaskInfo("a", List.of(), null));
        first.setListener(finished::add);
        // The second task gets no listener of its own, yet the finish below still reaches the
        // first one's.
        new OverlayController(context, new PermissionTaskInfo("b", List.of(), null));

        PermissionController controller = PermissionController.getInstance(context);
        controller.onFinish(5);
        assertEquals(List.of(5), finished);
        assertEquals("b", controller.getTaskName());
        // The null setting of task b reads back as code 0, and the name is the newer task's.
        assertEquals(0, controller.getSettingCode());
    }
}
