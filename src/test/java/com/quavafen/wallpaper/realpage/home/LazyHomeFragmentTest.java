/*
 * Runs MainActivity against BackendStandIn with one wallpaper whose address points at a local
 * HttpServer, taps it, and checks the system wallpaper and the record saved in the "wallpaper"
 * MMKV store. servePictureToSave is shared with other tests. It encodes the PNG, starts the server
 * on a free port, and prepares permission and storage so that saving to the pictures folder can
 * work. Native graphics mode keeps real Bitmap pixels through compressing, downloading, decoding
 * and scaling, so a pixel's colour can be checked.
 */
package com.quavafen.wallpaper.realpage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.R;
import com.sun.net.httpserver.HttpServer;
import com.xm.ark.adcore.utils.common.MmkvCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A home tab: tapping a wallpaper downloads it from this machine, sets it and records it through the wallpaper module service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LazyHomeFragmentTest {

    /**
     * Serves a picture of the colour on this machine, grants the storage permission (its name is a hidden
     * string) and mounts external storage, as a phone has it.
     */
    public static HttpServer servePictureToSave(int color) throws Exception {
        // The PNG is encoded once in memory, and every request is answered with the same bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A single solid colour means any pixel keeps that colour after the picture is cropped and
        // scaled to the screen, whatever its 40×80 shape.
        Bitmap picture = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which callers read back from
        // getAddress().getPort(); backlog 0 uses the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // The exact byte count is sent as the length, so the body goes out with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();
        Application app = RuntimeEnvironment.getApplication();
        // The permission is listed as requested in the app's package info and then granted, as an
        // installed app would have it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[]{""};
        shadowOf(app).grantPermissions("");
        // External storage is marked as mounted, so the pictures directory can be used for the
        // download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return images;
    }

    @Test
    public void tappingAWallpaperSetsItAndRecordsIt() throws Exception {
        HttpServer images = servePictureToSave(Color.rgb(10, 120, 200));
        // The tab keys that pick a home page are hidden strings, which read as "" here.
        String data = "{\"\": true, \"data\": [{\"title\": \"Dune\", \"key\": \"\", \"id\": 21,"
                + " \"sourceUrl\": \"http://127.0.0.1:" + images.getAddress().getPort() + "/dune.png\"}]}";
        try (BackendStandIn server = BackendStandIn.start(data)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The list exists only after the backend answer has picked and inflated the home page.
            BackendStandIn.idleMainUntil(() -> main.findViewById(R.id.lazy_home_list) != null);
            // The tab container id comes from the stepaward R class, not the wallpaper one.
            Fragment page = main.getSupportFragmentManager().findFragmentById(com.quavafen.stepaward.R.id.main_tab_content);
            assertTrue(page instanceof EnjoyFragment);

            RecyclerView list = main.findViewById(R.id.lazy_home_list);
            BackendStandIn.idleMainUntil(() -> list.getAdapter().getItemCount() == 1);
            // RecyclerView creates its child views only after measure and layout, so the first
            // item can then be found and tapped.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).findViewById(R.id.iv_item_img).performClick();

            WallpaperManager manager = WallpaperManager.getInstance(main);
            // Download, setting and recording finish asynchronously, so the test waits until both
            // the wallpaper and the record exist.
            BackendStandIn.idleMainUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                    && MmkvCache.getMmkv("wallpaper").decodeString("wallpaper_records") != null);
            // Cropped to the screen's shape and scaled to its size; the lock screen keeps its own.
            Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // The result must match the display's pixel size exactly, not the 40×80 source.
            assertEquals(main.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
            assertEquals(main.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
            // Any pixel works because the source is one solid colour.
            assertEquals(Color.rgb(10, 120, 200), wallpaper.getPixel(5, 5));
            assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
            String records = MmkvCache.getMmkv("wallpaper").decodeString("wallpaper_records");
            // The record keeps the downloaded file in the pictures folder, not the address.
            assertTrue(records, records.contains("\"id\":21") && records.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()) && !records.contains("http:"));
            // Tapping an item must not add to or remove from the list.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            images.stop(0);
        }
    }
}
