package com.quavafen.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadCallback;

/** Setting a static wallpaper from an image served on this machine, on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperApplierTest {
    private HttpServer images;
    private MainActivity main;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(10, 120, 200));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/sea.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();

        // The storage permission's name is a hidden string; the user grants what the app asks for.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[]{""};
        shadowOf(app).grantPermissions("");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        images.stop(0);
    }

    private void apply(String url) throws InterruptedException {
        int before = results.size();
        WallPaperSourceBean.RecordsBean bean = new WallPaperSourceBean.RecordsBean();
        bean.setId(7);
        bean.setSourceUrl(url);
        WallpaperApplier.getInstance().applyImageWallpaper(main, bean, WallpaperApplier.MODE_SHOW_LOCK, new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean wallpaper, File file) {
                results.add(wallpaper.getId() + " " + wallpaper.getSourceUrl().equals(file.getAbsolutePath()) + " " + file.exists());
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        }, true, WallpaperManager.FLAG_SYSTEM);
        BackendStandIn.idleMainUntil(() -> results.size() > before);
    }

    @Test
    public void downloadsTheImageAndSetsItAsTheHomeScreenWallpaper() throws Exception {
        apply("http://127.0.0.1:" + images.getAddress().getPort() + "/sea.png");
        // The caller gets a copy that points at the downloaded file.
        assertEquals(List.of("7 true true"), results);

        WallpaperManager manager = WallpaperManager.getInstance(main);
        BackendStandIn.idleMainUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(Color.rgb(10, 120, 200), wallpaper.getPixel(5, 5));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aMissingImageOrAnEmptyAddressIsReportedAsAFailure() throws Exception {
        apply("http://127.0.0.1:" + images.getAddress().getPort() + "/missing.png");
        apply("");
        assertEquals(List.of("fail", "fail"), results);
    }
}
