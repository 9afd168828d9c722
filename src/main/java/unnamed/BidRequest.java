/*
 * Plain data classes that describe the JSON body of an ad bid request and hold no logic. A request
 * carries an id, a list of impressions, optional currencies, one device, one app and an ext block.
 * The device nests a Geo and a DeviceExt, and each impression can nest a VideoInfo. Callers fill
 * the public fields directly. Each @JSONField name sets the key used on the wire, so renaming a
 * Java field leaves the JSON unchanged, but editing a name attribute changes it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

/**
 * Root of the request. Fields stay null until a caller sets them, and fastjson by default leaves
 * null fields out of the output.
 */
public class BidRequest {

    /**
     * Device block. width, height and connectionType are primitive ints, so they are always
     * written and come out as 0 when never set. The String and object fields can be absent
     * instead.
     */
    public static class DeviceInfo {
        /**
         * Coordinates are held as Strings, so the caller chooses their number format.
         */
        public static class Geo {
            /**
             * 经度
             */
            @JSONField(name = "long")
            public String longitude;
            /**
             * 纬度
             */
            @JSONField(name = "lat")
            public String latitude;
            /**
             * 国家
             */
            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {
            /**
             * 安卓id
             */
            @JSONField(name = "android_id")
            public String androidId;
            /**
             * 广告标识符
             */
            @JSONField(name = "oaid")
            public String oaid;
            /**
             * 时区
             */
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        /**
         * 制造商
         */
        @JSONField(name = "make")
        @Nullable
        public String make;
        /**
         * 型号
         */
        @JSONField(name = "model")
        @Nullable
        public String model;
        /**
         * 操作系统
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecryptor.decrypt("");
        /**
         * 操作系统版本
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;
        /**
         * 设备像素宽度
         */
        @JSONField(name = "w")
        public int width;
        /**
         * 设备像素高度
         */
        @JSONField(name = "h")
        public int height;
        /**
         * ipv4 地址
         */
        @JSONField(name = "ip")
        public String ip;
        /**
         * ipv6 地址
         */
        @JSONField(name = "ipv6")
        public String ipv6;
        /**
         * 位置信息
         */
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;
        /**
         * ua
         */
        @JSONField(name = "ua")
        public String userAgent;
        /**
         * 连接类型
         */
        @JSONField(name = "connectiontype")
        public int connectionType;
        /**
         * 广告标识符
         */
        @JSONField(name = "ifa")
        public String ifa;
        /**
         * 设备id md5
         */
        @JSONField(name = "didmd5")
        public String didMd5;
        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;
        /**
         * 语言
         */
        @JSONField(name = "language")
        @Nullable
        public String language;
        /**
         * oaid等
         */
        @JSONField(name = "ext")
        public DeviceExt ext;
    }

    public static class AppInfo {
        /**
         * APP应用名字
         */
        @JSONField(name = "name")
        @Nullable
        public String name;
        /**
         * App Bundle or Package Name
         */
        @JSONField(name = "bundle")
        public String bundle;
        /**
         * 媒体ID
         */
        @JSONField(name = "id")
        public String appId;
    }

    public static class ImpInfo {
        /**
         * maxDuration and minDuration are boxed Integers so they can be left unset and dropped
         * from the JSON. width and height are primitives, so they are always sent, as 0 if unset.
         */
        public static class VideoInfo {
            /**
             * 最大时间
             */
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
            /**
             * 最小时间
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
            /**
             * 广告位宽度
             */
            @JSONField(name = "w")
            public int width;
            /**
             * 广告位高度
             */
            @JSONField(name = "h")
            public int height;
        }

        /**
         * impression ID
         */
        @JSONField(name = "id")
        public String impId;
        /**
         * 广告位id
         */
        @JSONField(name = "tagid")
        public String tagId;
        /**
         * 视频信息
         */
        @JSONField(name = "video")
        @Nullable
        public VideoInfo video;
        /**
         * 价格币种
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
    }

    /**
     * The flags are boxed Booleans, so "not reported" (null, omitted) stays distinct from an
     * explicit false.
     */
    public static class ExtInfo {
        @JSONField(name = "buyer_id")
        public String buyerId;
        /**
         * 是否已安装微信
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
        /**
         * OpenSDK版本
         */
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;
        /**
         * 开屏是否支持点睛跳转
         */
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportsSplashZoomOut;
        /**
         * 是否支持H265
         */
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportsH265;
    }


    /**
     * 请求ID
     */
    @JSONField(name = "id")
    public String requestId;
    /**
     * 广告位数组
     */
    @JSONField(name = "imp")
    public List<ImpInfo> imps;
    /**
     * 支持的币种
     */
    @Nullable
    @JSONField(name = "cur")
    public List<String> currencies;
    /**
     * 设备信息
     */
    @JSONField(name = "device")
    public DeviceInfo device;
    /**
     * 应用信息
     */
    @JSONField(name = "app")
    public AppInfo app;
    /**
     * 额外信息
     */
    @JSONField(name = "ext")
    public ExtInfo ext;
}
