package com.xm.ark.adcore.ad.loader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigBeanTest {

    @Test
    public void listToStringJoinsEachItemInOrderAndTreatsNullAsEmpty() {
        String text = GlobalConfigBean.listToString(Arrays.asList("first", "second"));
        assertTrue(text.indexOf("first") >= 0);
        assertTrue(text.indexOf("second") > text.indexOf("first"));
        assertEquals(GlobalConfigBean.listToString(Collections.emptyList()), GlobalConfigBean.listToString(null));
    }
}
