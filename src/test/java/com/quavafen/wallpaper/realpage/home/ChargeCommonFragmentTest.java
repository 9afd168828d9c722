/*
 * Runs MainActivity with backend answers read from stubs/backend/data.json and drives the charge
 * tab through its views and dialogs. ChargeModeDialog switches modes: it changes Bluetooth and
 * brightness settings, stores the mode in ChargeState and opens a ChargeTipsDialog. The tip texts
 * follow the BatteryManager charging flag and the temperature from the last ACTION_BATTERY_CHANGED
 * broadcast. The second test denies WRITE_SETTINGS through AppOpsManager and checks that sleep
 * mode asks for it at most twice.
 */
package com.quavafen.wallpaper.realpage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivano.dialog.ChargeModeDialog;
import com.brivano.dialog.ChargeTipsDialog;
import com.brivano.utils.ChargeState;
import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The main screen's first tab for the served tabs: the charge page with its mode and tip dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCommonFragmentTest {

    @Test
    public void choosingAModeAppliesItAndTipsShowForTheModeTheBatteryAndUnplugging() throws Exception {
        // The path is resolved against the working directory the tests run in.
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        try (BackendStandIn server = BackendStandIn.start(data)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The charge views exist only after the served data has chosen and inflated the tab.
            BackendStandIn.idleMainUntil(() -> main.findViewById(R.id.tv_charge_mode) != null);
            TextView mode = main.findViewById(R.id.tv_charge_mode);
            assertEquals("当前充电模式：标准模式", mode.getText().toString());

            // Bluetooth on and automatic brightness are the settings saved before the first
            // switch; standard mode must bring them back later.
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            bluetooth.enable();
            Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            BatteryManager battery = (BatteryManager) main.getSystemService(Context.BATTERY_SERVICE);
            // Charging is set on, so the mode button opens the mode dialog instead of the plug-in
            // tip checked at the end.
            shadowOf(battery).setIsCharging(true);
            main.findViewById(R.id.tv_charge_mode_btn).performClick();
            Dialog modes = ShadowDialog.getLatestDialog();
            assertTrue(modes instanceof ChargeModeDialog);

            // Fast mode: Bluetooth off, the mode kept and shown, and its tip opens.
            modes.findViewById(R.id.rl_fast_mode).performClick();
            // The tip dialog can open after posted work, so the test waits for it before checking
            // the mode's effects.
            BackendStandIn.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof ChargeTipsDialog);
            assertFalse(bluetooth.isEnabled());
            // Fast mode is stored in ChargeState as 1.
            assertEquals(1, ChargeState.getInstance().getCurrentMode());
            assertEquals("当前充电模式：快充模式", mode.getText().toString());
            assertEquals("快充模式", title(ShadowDialog.getLatestDialog()));

            // Standard mode brings Bluetooth and automatic brightness back as they were before the first switch.
            modes.findViewById(R.id.rl_standard_mode).performClick();
            assertTrue(bluetooth.isEnabled());
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                    Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
            assertEquals("正常模式", title(ShadowDialog.getLatestDialog()));

            // The battery temperature comes from the system's battery broadcast.
            main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
            // Idling the main looper delivers the broadcast to the registered receiver before the
            // button is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.tv_charge_temperature_btn).performClick();
            assertEquals("当前电池温度为36.5℃", text(ShadowDialog.getLatestDialog(), R.id.tv_content));

            // Once not charging, the mode button shows the plug-in tip instead of the mode dialog.
            shadowOf(battery).setIsCharging(false);
            main.findViewById(R.id.tv_charge_mode_btn).performClick();
            assertEquals("请插上电源充电", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        }
    }

    @Test
    public void sleepModeWithoutTheSettingsPermissionAsksTwiceThenChangesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An errored app-op for write settings leaves the app without permission to change system
        // settings.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The dialog is built directly with a listener that does nothing, so only the dialog's own
        // handling of sleep mode is tested.
        ChargeModeDialog modes = new ChargeModeDialog(main, chosen -> { });
        modes.show();
        // Three taps: the first two each show one AlertDialog asking for the permission and turn
        // Bluetooth off; on the third the count stays at min(3, 2) = 2 and Bluetooth stays on.
        for (int ask = 1; ask <= 3; ask++) {
            // Bluetooth is turned on before every tap, so a tap that switches it off can be seen.
            bluetooth.enable();
            modes.findViewById(R.id.rl_sleep_mode).performClick();
            // Counts every AlertDialog shown so far in the test, so the number adds up across
            // taps.
            long asked = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
            assertEquals(Math.min(ask, 2), asked);
            assertEquals(ask <= 2, !bluetooth.isEnabled());
        }
    }

    private static String title(Dialog dialog) {
        return text(dialog, R.id.tv_title);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
