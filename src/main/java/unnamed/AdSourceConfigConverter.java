/*
 * Turns an ad source id config string into a JSON array string. An array passes through
 * re-serialised. An object keyed by source name becomes one array item per source. Any other
 * parsed value becomes an empty array.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 广告源 id 配置转为数组形式：以广告源名为键的对象转为带 platform 字段的数组，数组原样返回
 */
public final class AdSourceConfigConverter {

    private AdSourceConfigConverter() {
    }

    public static String convert(String config) {
        Object parsed = JSON.parse(config);
        if (parsed instanceof JSONArray) {
            return ((JSONArray) parsed).toJSONString();
        }
        JSONArray result = new JSONArray();
        if (parsed instanceof JSONObject) {
            JSONObject object = (JSONObject) parsed;
            for (String platform : object.keySet()) {
                Object value = object.get(platform);
                if (value instanceof JSONObject) {
                    // Example: {"a":{"id":"1"}} yields [{"id":"1","platform":"a"}]. A key whose
                    // value is not an object is dropped, and a platform field already in the item
                    // is replaced by the key.
                    JSONObject item = new JSONObject(((JSONObject) value));
                    item.put("platform", platform);
                    result.add(item);
                }
            }
        }
        return result.toJSONString();
    }
}
