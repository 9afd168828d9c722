/*
 * Collects UROI ad event fields in a JSONObject through a chained builder and hands that object
 * out through toJson. Enum values are stored by their name.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告展示/点击事件（UROI 统计的字段）
 */
public class AdEvent {
    private final JSONObject fields;

    private AdEvent(JSONObject fields) {
        this.fields = fields;
    }

    JSONObject toJson() {
        // Returns the builder's own object, so the event and the builder share one JSONObject, and
        // setter calls after build still change the event.
        return fields;
    }

    public static class Builder {
        private final JSONObject fields = new JSONObject();

        private Builder set(String key, Object value) {
            try {
                // In org.json a null value removes the key instead of storing null, so passing
                // null clears a value set earlier.
                fields.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            return set("adUnitId", adUnitId);
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            // A null enum throws NullPointerException at name() before anything is stored.
            return set("operate", operate.name());
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            return set("adn", adn.name());
        }

        public Builder setAdShow(boolean adShow) {
            return set("adShow", adShow);
        }

        public Builder setScene(String scene) {
            return set("scene", scene);
        }

        public Builder setSdkVersion(String sdkVersion) {
            return set("sdkVersion", sdkVersion);
        }

        public Builder setMd5(String md5) {
            return set("md5", md5);
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            return set("unionType", unionType.name());
        }

        public Builder setPrice(String price) {
            return set("price", price);
        }

        public AdEvent build() {
            return new AdEvent(fields);
        }
    }
}
