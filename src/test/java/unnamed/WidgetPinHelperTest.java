package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.presenter.ShortCutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WidgetPinHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int mainActions;

    @Before
    public void setUp() {
        WidgetPinHelper.Companion.setPinRequested(false);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
    }

    @After
    public void tearDown() {
        VipStatusManager.getInstance().setVip(false);
        ActivationPrefs.setActivated(false);
    }

    private void tryAdd(boolean forcePin) {
        new WidgetPinHelper().tryAddWidget(app, forcePin, () -> {
            mainActions++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void mainScreenStartAsksToPinTheCashWidget() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ((Disposable) ReflectionHelpers.getStaticField(ShortCutManager.class, "refreshTimer")).dispose();

        assertTrue(WidgetPinHelper.hasCashWidget(app));
        assertTrue(WidgetPinHelper.Companion.getPinRequested());
    }

    @Test
    public void vipOrActivatedUsersGetTheMainActionWithoutAPinRequest() {
        VipStatusManager.getInstance().setVip(true);
        tryAdd(true);
        VipStatusManager.getInstance().setVip(false);
        ActivationPrefs.setActivated(true);
        tryAdd(true);

        assertEquals(2, mainActions);
        assertFalse(WidgetPinHelper.hasCashWidget(app));
        assertFalse(WidgetPinHelper.Companion.getPinRequested());
    }

    @Test
    public void pinIsAskedInsteadOfTheMainActionUntilTheWidgetIsAddedAndTheActionGoesOnWhereNoPinCanBeAsked() {
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(false);
        tryAdd(false);
        tryAdd(true);
        assertEquals(2, mainActions);

        WidgetPinHelper.Companion.setPinRequested(false);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        tryAdd(false);
        assertEquals(2, mainActions);
        assertTrue(WidgetPinHelper.hasCashWidget(app));
        tryAdd(false);
        assertEquals(3, mainActions);
    }
}
