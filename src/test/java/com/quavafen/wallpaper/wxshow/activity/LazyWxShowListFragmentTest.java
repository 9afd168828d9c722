/*
 * Opens the wallpaper tab of MainActivity and checks how its list pages and that tapping an item
 * sets the wallpaper. BackendStandIn returns the same two items for every request, so each page
 * adds two. Loading more takes the count from 2 to 4, refreshing brings it back to 2, and the
 * recorded request bodies show the page number and category id sent. The second test gives the
 * second item a sourceUrl on servePictureToSave's server and checks that the system wallpaper
 * turns red.
 */
package com.quavafen.wallpaper.wxshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.tool.network.BackendStandIn;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragmentTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The main screen's wallpaper tab: the list page found by its route, fed by the backend stand-in; a tapped wallpaper is set. */
@RunWith(RobolectricTestRunner.class)
public class LazyWxShowListFragmentTest {
    // The stand-in answers every request alike: the same items are the tabs, the categories and the wallpapers.
    private static final String DATA = "{\"\": true, \"data\": ["
            + "{\"title\": \"Sea\", \"key\": \"sea\", \"id\": 3, \"name\": \"Nature\"},"
            + "{\"title\": \"Hill\", \"key\": \"hill\", \"id\": 4}]}";

    @Test
    public void listsTheWallpapersOfTheFirstCategoryThenLoadsMoreAndRefreshes() throws Exception {
        try (BackendStandIn server = BackendStandIn.start(DATA)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = openWallpaperList(main);
            assertEquals("Sea", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wx_show_title)).getText().toString());
            // The first item's id, 3, is sent as the category, since the first category is loaded
            // first.
            assertTrue(lastRequest(server).contains("\"categoryId\":3"));

            SmartRefreshLayout refresh = main.findViewById(R.id.smart_fresh);
            // The first call starts a load; the second returns false because a load is already
            // running.
            assertTrue(refresh.autoLoadMore());
            assertFalse("one load at a time", refresh.autoLoadMore());
            // Page 2 brings the same two items again, so 2 + 2 = 4.
            BackendStandIn.idleMainUntil(() -> count(main) == 4);
            assertEquals(4, count(main));
            assertTrue(lastRequest(server).contains("\"current\":2"));

            // Refresh asks for page 1 again and replaces the list, so the count drops back to 2.
            assertTrue(refresh.autoRefresh());
            BackendStandIn.idleMainUntil(() -> count(main) == 2);
            assertEquals(2, count(main));
            assertTrue(lastRequest(server).contains("\"current\":1"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedWallpaperBecomesTheWallpaper() throws Exception {
        HttpServer images = LazyHomeFragmentTest.servePictureToSave(Color.RED);
        // Only the item with id 4, Hill, gets an address; the replacement relies on that exact
        // text in DATA.
        String data = DATA.replace("\"id\": 4", "\"id\": 4, \"sourceUrl\": \"http://127.0.0.1:" + images.getAddress().getPort() + "/hill.png\"");
        try (BackendStandIn server = BackendStandIn.start(data)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = openWallpaperList(main);
            // The second child is Hill, the only item with a picture address.
            list.getChildAt(1).performClick();

            WallpaperManager manager = WallpaperManager.getInstance(main);
            BackendStandIn.idleMainUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            // The served picture is solid red, so any pixel must be red.
            assertEquals(Color.RED, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        } finally {
            images.stop(0);
        }
    }

    /** Opens the wallpaper tab and lays out its list once the stand-in's two items are in. */
    private static RecyclerView openWallpaperList(MainActivity main) throws InterruptedException {
        ViewGroup tabs = main.findViewById(com.quavafen.stepaward.R.id.main_tab_bar);
        // Both items also come back as tabs, so the bar is ready once it has two children.
        BackendStandIn.idleMainUntil(() -> tabs.getChildCount() == 2);
        // The second tab opens the wallpaper list.
        tabs.getChildAt(1).performClick();
        BackendStandIn.idleMainUntil(() -> count(main) == 2);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // The height is large enough to lay out both rows, so getChildAt(1) exists.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static int count(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Returns -1 until the list and its adapter exist, so the waits keep polling instead of
        // throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String lastRequest(BackendStandIn server) {
        List<String> requests = server.requests();
        // The last recorded request; at least one is expected by the time this is called.
        return requests.get(requests.size() - 1);
    }
}
