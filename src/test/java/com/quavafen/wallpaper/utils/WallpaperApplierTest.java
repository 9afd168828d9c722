/*
 * Calls WallpaperApplier.applyImageWallpaper with a bean whose address gives no image, and checks
 * that the DownloadCallback reports fail and that the loading dialog is closed. The local server
 * comes from LazyHomeFragmentTest.servePictureToSave, which also grants storage permission and
 * mounts storage. With its only context removed, no request gets the picture. Each apply waits for
 * a new result, so results holds one entry per attempt, in order.
 */
package com.quavafen.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.WallpaperManager;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragmentTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadCallback;

/** A static wallpaper with nothing to download: the caller hears of it and the loading dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApplierTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void aMissingImageOrAnEmptyAddressIsReportedAsAFailure() throws Exception {
        HttpServer images = LazyHomeFragmentTest.servePictureToSave(0);
        // With no context left, the server answers every request with 404.
        images.removeContext("/"); // nothing to download
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            apply(main, "http://127.0.0.1:" + images.getAddress().getPort() + "/missing.png");
            // The latest dialog is the loading dialog the applier opened, and it must be closed by
            // the time the failure is reported.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            apply(main, "");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // A successful attempt would add "success" and break this list.
            assertEquals(List.of("fail", "fail"), results);
        } finally {
            images.stop(0);
        }
    }

    private void apply(MainActivity main, String url) throws InterruptedException {
        // The size before the call lets the wait notice exactly this call's result.
        int before = results.size();
        WallPaperSourceBean.RecordsBean bean = new WallPaperSourceBean.RecordsBean();
        bean.setSourceUrl(url);
        // The callback only records each outcome, so the list order follows the order of the
        // attempts.
        WallpaperApplier.getInstance().applyImageWallpaper(main, bean, WallpaperApplier.MODE_SHOW_LOCK, new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean wallpaper, File file) {
                results.add("success");
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        }, false, WallpaperManager.FLAG_SYSTEM);
        // The result may come from posted work, so the main looper is run until this call has
        // reported.
        BackendStandIn.idleMainUntil(() -> results.size() > before);
    }
}
