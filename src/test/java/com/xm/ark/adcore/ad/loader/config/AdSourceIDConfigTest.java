package com.xm.ark.adcore.ad.loader.config;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdSourceIDConfigTest {

    @Test
    public void toListGivesIdKeyAndSecretFromTheParsedConfig() {
        AdSourceIDConfig config = JSON.parseObject(
                "{\"platform\":\"P\",\"appId\":\"id\",\"appKey\":\"key\",\"appSecretKey\":\"secret\"}",
                AdSourceIDConfig.class);
        assertEquals(Arrays.asList("id", "key", "secret"), config.toList());
        assertEquals(AdSourceIDConfig.BIDDING_MODE_C2S, config.bidType);
    }
}
