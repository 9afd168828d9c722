/*
 * Checks the SexWidget provider. Adding an instance shows the layout's default text and starts
 * SexWidgetService. Running that service through CashWidgetTest.runService changes the text to the
 * value SexWidgetService.Companion.painState() returns. Tapping the text then opens
 * WidgetTransplantActivity.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.zensaza.toolwidgets.R;
import com.zensaza.toolwidgets.activity.WidgetTransplantActivity;
import com.zensaza.toolwidgets.service.SexWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SexWidgetTest {

    @Test
    public void addedWidgetShowsItsViewAndTheServiceRefreshesItsTextAndTap() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget makes the provider update, which sets the default text and starts the
        // service read below.
        int id = widgets.createWidget(SexWidget.class, R.layout.layout_widget_sex);
        TextView text = widgets.getViewFor(id).findViewById(R.id.widget_sex_text);
        assertEquals(app.getString(R.string.widget_sex_text), text.getText().toString());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SexWidgetService.class.getName(), started.getComponent().getClassName());
        // Reuses the cash widget helper, which also asserts that the service posted its foreground
        // notification on an existing channel.
        CashWidgetTest.runService(SexWidgetService.class, started);

        // Looked up again after the service run, so the assertion reads the views as the service
        // last set them.
        text = widgets.getViewFor(id).findViewById(R.id.widget_sex_text);
        // the texts are hidden strings: the widget now shows the one painState() picks
        assertEquals(SexWidgetService.Companion.painState(), text.getText().toString());
        text.performClick();
        assertEquals(WidgetTransplantActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
