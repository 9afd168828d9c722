package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BidRequestTest {

    @Test
    public void serialisesUnderTheWireFieldNames() {
        BidRequest request = new BidRequest();
        request.requestId = "req";
        BidRequest.ImpInfo imp = new BidRequest.ImpInfo();
        imp.tagId = "tag";
        imp.bidFloorCurrency = "CNY";
        request.imps = Collections.singletonList(imp);
        request.device = new BidRequest.DeviceInfo();
        request.device.osVersion = "15";
        request.device.connectionType = 2;
        request.device.geo = new BidRequest.DeviceInfo.Geo();
        request.device.geo.longitude = "120.1";
        request.ext = new BidRequest.ExtInfo();
        request.ext.wxInstalled = true;

        JSONObject json = JSON.parseObject(JSON.toJSONString(request));

        assertEquals("req", json.getString("id"));
        assertEquals("tag", json.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        assertEquals("CNY", json.getJSONArray("imp").getJSONObject(0).getString("bidfloorcur"));
        assertEquals("15", json.getJSONObject("device").getString("osv"));
        assertEquals(2, json.getJSONObject("device").getIntValue("connectiontype"));
        assertEquals("120.1", json.getJSONObject("device").getJSONObject("geo").getString("long"));
        assertEquals(true, json.getJSONObject("ext").getBoolean("wx_installed"));
    }
}
