/*
 * Boots the app through its declared launcher entry under Robolectric with native graphics, then
 * checks what the main screen, the network error and the guide dialog show. launchToMainScreen
 * resolves the single launcher activity, lets LaunchActivity's splash run and builds MainActivity
 * from the intent the splash started. visibleTexts walks the visible view tree for non-empty
 * texts, and report prints them and draws the root into a PNG. Tests that need data read the same
 * JSON file and keep all server traffic inside a BackendStandIn try block. The error test starts
 * no server at all.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.tool.network.BackendStandIn;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher entry as a phone would, with the backend stand-in serving
 * stubs/backend/data.json, prints the texts on the screen and saves a screenshot under
 * target/screenshots; the same for the new user's guide dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreenWithTheServersTabs() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        try (BackendStandIn server = BackendStandIn.start(data)) {
            MainActivity main = launchToMainScreen();
            // The tab bar turning VISIBLE marks that the tabs answer has arrived. Texts are
            // collected only after that.
            BackendStandIn.idleMainUntil(() -> main.findViewById(R.id.main_tab_bar).getVisibility() == View.VISIBLE);

            List<String> texts = visibleTexts(main.getWindow().getDecorView());
            report("main", main.getWindow().getDecorView(), texts);
            // containsAll ignores order and any other texts on screen, so only the three tab
            // titles are required.
            assertTrue(texts.toString(), texts.containsAll(List.of("Steps", "Wallpapers", "Me")));
        }
    }

    @Test
    public void withTheServerStoppedTheMainScreenShowsTheNetworkError() throws Exception {
        MainActivity main = launchToMainScreen();
        // With no server running the tabs request fails, and main_error becomes visible instead of
        // the tab bar.
        BackendStandIn.idleMainUntil(() -> main.findViewById(R.id.main_error).getVisibility() == View.VISIBLE);

        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        report("network-error", main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_network_error)));
    }

    @Test
    public void theNewUsersGuideOpensAtItsLayoutsWidth() throws Exception {
        // the shortcut refresh keeps its daily record under a hidden key that reads like the guide's; shortcuts are off here
        PrefsUtils.putBoolean("activation_disabled", true);
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        try (BackendStandIn server = BackendStandIn.start(data)) {
            launchToMainScreen();
            // Waits until the latest shown dialog is the guide. The dialog is then inspected after
            // the server has been closed.
            BackendStandIn.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof GuideRewardStartDialog);
        }
        View guide = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        report("guide", guide, visibleTexts(guide));
        // The parent of the guide's start button is taken as the layout root whose width is
        // checked.
        View root = (View) guide.findViewById(R.id.guide_start_btn).getParent();
        // Converts 280 dp to pixels with the display density and rounds the result. For example,
        // density 2.0 requires a root 560 px wide, and density 1.5 requires 420 px.
        assertEquals(Math.round(280 * guide.getResources().getDisplayMetrics().density), root.getWidth());
    }

    private static MainActivity launchToMainScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must be declared. Zero or several fail here instead of one
        // being picked silently.
        assertEquals(1, entries.size());
        launcher.setClassName(entries.get(0).activityInfo.packageName, entries.get(0).activityInfo.name);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Idling exactly SPLASH_MILLIS lets the splash's delayed start of the next activity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.SPLASH_MILLIS));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // MainActivity is built from the very intent LaunchActivity started, so its extras and
        // flags reach it as they would on a device.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Depth-first and pre-order, so texts come out in view-tree order. Any view that is not
     * VISIBLE is skipped together with all its descendants, so texts under an INVISIBLE or GONE
     * parent never appear.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void report(String name, View root, List<String> texts) throws Exception {
        System.out.println("Screen " + name + ": " + texts);
        // The bitmap takes the root's laid-out size. A root that was never laid out would have
        // zero width or height, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored because an existing directory is fine. A real failure
        // shows up when the file stream opens.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
