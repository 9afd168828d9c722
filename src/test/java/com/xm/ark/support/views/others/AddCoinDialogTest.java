/*
 * Runs AddCoinDialog against a local BackendStandIn server that answers its ad request. The first
 * test checks the static open helper, then builds the page from an intent carrying 120 under
 * EXT_DATA. It checks that a banner fills the ad container, that the balance text reaches 120,
 * that the page is still open six seconds in, and that the finish button closes it. The second
 * test swaps the canned answer and checks that the page finishes by itself with an empty
 * container.
 */
package com.xm.ark.support.views.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.tool.network.BackendStandIn;
import com.xm.ark.support.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddCoinDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and closed after it, so each test sees only its own canned answers.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // Canned answer with one ad config entry whose adId is add-coin-banner; the first test
        // waits for that banner to appear in the ad container.
        server = BackendStandIn.start("{\"\":true,\"data\":{\"adPosName\":\"coin\",\"adPositionType\":2,"
                + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"add-coin-banner\",\"adType\":2,\"adEcpm\":3}]}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void opensAnimatesTheBalanceShowsTheBannerAndClosesOnItsButton() throws Exception {
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, which is
        // asserted below. Robolectric only records the start, so the page is built by hand
        // afterwards.
        AddCoinDialog.open(app, new JSONObject().put("", 120));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddCoinDialog.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the old and the changed count share one hidden extra key, so the page counts up from 0 to it
        Intent intent = new Intent(app, AddCoinDialog.class).putExtra(AddCoinDialog.EXT_DATA, 120);
        ActivityController<AddCoinDialog> controller = Robolectric.buildActivity(AddCoinDialog.class, intent).setup();
        AddCoinDialog page = controller.get();
        TextView cash = page.findViewById(R.id.tv_add_coin_cash);
        assertEquals("0", cash.getText().toString());

        ViewGroup adContainer = page.findViewById(R.id.dialog_gold_coin_change_xmSceneAdContainer);
        // The ad loads asynchronously, so idleMainUntil keeps running the main looper until the
        // banner view has been added.
        BackendStandIn.idleMainUntil(() -> adContainer.getChildCount() > 0);
        assertEquals(1, adContainer.getChildCount());
        // Two seconds of looper time let the count-up run from 0 to its end value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("120", cash.getText().toString());
        // with an ad loaded, the five-second close does not happen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(!page.isFinishing());

        page.findViewById(R.id.ll_finish_btn).performClick();
        assertTrue(page.isFinishing());
        // Runs the remaining lifecycle steps so the activity is destroyed before tearDown closes
        // the server.
        controller.pause().stop().destroy();
    }

    @Test
    public void closesByItselfWhenTheAdIsRefused() throws Exception {
        // Replaces the canned answer before the page is built, so its first ad request already
        // gets this reply.
        server.answer("{\"\":false}");
        AddCoinDialog page = Robolectric.buildActivity(AddCoinDialog.class, new Intent()).setup().get();
        assertTrue(!page.isFinishing());
        // Polls at most 200 times. Each step advances the looper 100 ms and sleeps 20 ms of real
        // time so the request's background work can finish, which bounds the wait at 20 s of
        // looper time.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.dialog_gold_coin_change_xmSceneAdContainer)).getChildCount());
    }
}
