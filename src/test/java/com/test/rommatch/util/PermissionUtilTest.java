/*
 * Loads the permission list through PermissionUtil against a local server started for each test,
 * then checks which permissions are selected and how their states read. load starts
 * loadPermissions, idles the main looper until getAllPermissions fills, and returns the selected
 * types in order. getAllPermissions is shared static state, so setUp empties it. Otherwise the
 * wait in load would end at once with an earlier test's list.
 */
package com.test.rommatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.util.PreferenceHelper;
import com.obraren.tool.network.BackendStandIn;
import com.test.rommatch.entity.AutoPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PermissionGuideHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // The server answers every request with an empty JSON object until a test calls answer.
        server = BackendStandIn.start("{}");
        PermissionUtil.getAllPermissions().clear();
    }

    @After
    public void tearDown() {
        server.close();
        PreferenceHelper.getInstance(context).release();
    }

    private List<Integer> load() throws Exception {
        PermissionUtil.loadPermissions(context);
        BackendStandIn.idleMainUntil(() -> !PermissionUtil.getAllPermissions().isEmpty());
        List<Integer> types = new ArrayList<>();
        for (AutoPermission permission : PermissionUtil.getSelectedPermissions()) {
            types.add(permission.getType());
        }
        return types;
    }

    @Test
    public void withoutAConfigForTheRomThePlainDeviceGetsTheDefaultListAndItsStates() throws Exception {
        List<Integer> types = load();

        // With the empty answer the default list comes back in the order 1, 31, 3, 2. The request
        // log must show a config POST carrying romId 902.
        assertEquals(List.of(1, 31, 3, 2), types);
        assertTrue(server.requests().toString(), server.requests().stream()
            .anyMatch(r -> r.startsWith("POST /rommatch/permission/config ") && r.contains("\"romId\":902")));
        // Overlay drawing is allowed and type 3's switch is on, so types 1, 3 and 2 read granted.
        // Type 31 is left to the device, so isAllGranted must match type 31's state alone.
        ShadowSettings.setCanDrawOverlays(true);
        PermissionGuideHelper.setPermissionSwitch(3, true);
        Map<Integer, Boolean> states = PermissionUtil.checkPermissionStates(context);
        assertEquals(4, states.size());
        assertTrue(states.get(1));
        assertTrue(states.get(3));
        assertTrue(states.get(2));
        assertEquals(states.get(31), PermissionUtil.isAllGranted());
    }

    @Test
    public void theRomsConfigFromTheBackendChoosesTheListAndItsOrder() throws Exception {
        // the config's list names are hidden strings, so both lists the code reads are the one under ""
        server.answer("{\"\":true,\"data\":{\"\":[2,1]}}");

        // The config's list [2,1] replaces the default list, in both content and order.
        assertEquals(List.of(2, 1), load());

        ShadowSettings.setCanDrawOverlays(true);
        // Toggling only the overlay permission flips the result, so type 2 must already read as
        // granted here.
        assertTrue(PermissionUtil.isAllGranted());
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionUtil.isAllGranted());
    }
}
