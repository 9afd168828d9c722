package com.xm.ark.adcore.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdStatItemTest {

    private static AdStatItem item(String token) {
        AdStatItem item = new AdStatItem();
        item.setPlacementId("p");
        item.setSceneId("s");
        item.setToken(token);
        item.setPrice(1.5);
        item.setTimestamp(10);
        return item;
    }

    @Test
    public void equalFieldsMakeEqualItemsWithEqualHashes() {
        assertEquals(item("t"), item("t"));
        assertEquals(item("t").hashCode(), item("t").hashCode());
        assertEquals(item(null), item(null));
        assertNotEquals(item("t"), item("u"));
        assertNotEquals(item("t"), item(null));
        AdStatItem cheaper = item("t");
        cheaper.setPrice(1.0);
        assertNotEquals(item("t"), cheaper);
    }
}
