/*
 * Checks the withdraw web page and the file bridge that web pages call: the page reads the saved
 * token, opens login and closes itself, while the bridge runs the permission flow with an
 * explanation dialog that remembers a refusal, and opens a file picker for a MIME type.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.login.LoginActivity;
import com.quavafen.stepaward.module.withdraw.WithdrawWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {
    /**
     * Collects the answer strings the bridge hands back, in order.
     */
    private final List<String> answers = new ArrayList<>();

    @Test
    public void theCashOutPageGetsTheTokenOpensTheLoginAndCloses() {
        // Saved before the activity is built, so the page can read it.
        CommonParams.saveToken("t-7");
        WithdrawWebActivity page = Robolectric.buildActivity(WithdrawWebActivity.class).setup().get();
        assertEquals("t-7", page.getToken());

        page.login();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        page.finishWithdraw();
        // The looper is idled before the check, so a finish posted to the main thread also counts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePermissionAskAnswersGrantedOnlyOnceAskedAndAllowed() throws Exception {
        // Built first so a foreground activity exists to host the bridge's dialog and picker.
        WithdrawWebActivity page = Robolectric.buildActivity(WithdrawWebActivity.class).setup().get();
        CustomWebFileInterface bridge = new CustomWebFileInterface();

        // first ask: the explanation dialog; declining answers false and is remembered
        bridge.requestHomePermission(null, answers::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Declining answers false once and records the refusal.
        dialog.findViewById(R.id.ask_permission_cancel).performClick();
        // the permission names and the answer's key are hidden strings, so both read ""
        assertEquals("[{\"\":false}]", answers.toString());

        // Cleared so the next check sees only a dialog shown by the next ask.
        ShadowDialog.reset();
        bridge.requestHomePermission(null, answers::add);
        // After a refusal, a second ask shows no dialog but still answers.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(2, answers.size());

        // Grants the same permission name the bridge asks for, so the third ask answers true
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        bridge.requestHomePermission(null, answers::add);
        assertEquals("{\"\":true}", answers.get(2));
        assertTrue(page != null);
    }

    @Test
    public void theMimeTypeCallOpensTheFilePickerAndAnswers() throws Exception {
        WithdrawWebActivity page = Robolectric.buildActivity(WithdrawWebActivity.class).setup().get();
        new CustomWebFileInterface().launchMimeTypeActivity(new JSONObject().put("mimeType", "image/*"), answers::add);
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertEquals("[{\"launched\":true}]", answers.toString());
    }
}
