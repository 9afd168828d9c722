/*
 * Builds debug pages from DebugModel entries through DebugToolManager and drives them with
 * Robolectric. openPage starts the grid page when there are several models and the item page
 * directly when there is one. A tap on a grid model runs its action or opens its items. Item views
 * call back into the lambdas given to their items, which the test records in a list. The manager
 * is a static singleton, cleared before each test.
 */
package com.xm.ark.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.SwitchItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugToolManagerTest {

    @Before
    public void setUp() {
        // Without this, models added by the other test would remain in the singleton and change
        // the grid and the item count.
        ReflectionHelpers.setStaticField(DebugToolManager.class, "instance", null);
    }

    @Test
    public void openPageShowsTheModelsAndATapOpensTheItemsOfTheModel() {
        List<String> clicks = new ArrayList<>();
        // A switch starting off and a button; both lambdas record what they did, so the final list
        // shows order and values.
        List<DebugModelItem> items = Arrays.asList(
                new DebugModelItemSwitchFac.DebugModelItemSwitch("log", false, checked -> clicks.add("log " + checked)),
                new DebugModelItemButtonFac.DebugModelItemButton("clear cache", () -> clicks.add("clear")));
        // The first model carries a click action and no items, the second carries only items, so
        // the two taps below take different paths.
        DebugManagerAccess.clearAndGet(RuntimeEnvironment.getApplication())
                .addModel(new DebugModel("ads", Color.RED, () -> clicks.add("ads"), null))
                .addModel(new DebugModel("settings", Color.BLUE, items))
                .openPage();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), opened.getComponent().getClassName());
        DebugToolPageActivity page = Robolectric.buildActivity(DebugToolPageActivity.class, opened).setup().get();
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // A RecyclerView creates its item views only after measure and layout; without them
        // getChildCount would be 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        assertEquals("ads", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // A model with an action runs it in place and starts no page.
        grid.getChildAt(0).performClick();
        assertEquals(Arrays.asList("ads"), clicks);
        // A model with items starts the item page, which reads the model back from the manager
        // when it is built.
        grid.getChildAt(1).performClick();
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), second.getComponent().getClassName());

        DebugToolSecondPageActivity itemsPage = Robolectric.buildActivity(DebugToolSecondPageActivity.class, second).setup().get();
        LinearLayout container = itemsPage.findViewById(R.id.ll_item_container);
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SwitchItemView);
        ((SwitchItemView) container.getChildAt(0)).toggle();
        container.getChildAt(1).performClick();
        assertEquals(Arrays.asList("ads", "log true", "clear"), clicks);
        assertTrue(((ButtonItemView) container.getChildAt(1)).getText().toString().contains("clear cache"));

        // The exit icon finishes the item page.
        itemsPage.findViewById(R.id.iv_exit).performClick();
        assertTrue(itemsPage.isFinishing());
    }

    @Test
    public void aSingleModelOpensItsItemsDirectlyAndClearForgetsIt() {
        // With one model, openPage skips the grid and starts the item page straight away.
        DebugModel model = new DebugModel("only", Color.GREEN, Arrays.asList(
                new DebugModelItemButtonFac.DebugModelItemButton("go", () -> { })));
        DebugToolManager manager = DebugManagerAccess.clearAndGet(RuntimeEnvironment.getApplication()).addModel(model);
        manager.openPage();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(model, manager.getModel(model.getDebugModelTag()));

        // clear drops every model, so an item page built after it finds no model and adds no item
        // views.
        manager.clear();
        assertEquals(null, manager.getModel(model.getDebugModelTag()));
        DebugToolSecondPageActivity page = Robolectric.buildActivity(DebugToolSecondPageActivity.class, opened).setup().get();
        // Runs any work the page posted during setup before the item count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_item_container)).getChildCount());
    }
}
