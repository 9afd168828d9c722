/*
 * Holds one ad statistic record: placement id, scene id, token, price and timestamp. It has plain
 * getters and setters and no checks on the values. equals and hashCode cover all five fields, so
 * two items with the same values are interchangeable as map keys or set members. toString lists
 * the fields in a fixed order between separator strings.
 */
package com.xm.ark.adcore.core.bean;

import com.obraren.step_obraren.StringDecryptor;

public class AdStatItem {

    private String placementId;
    private String sceneId;
    private String token;
    private double price;
    private long timestamp;

    public String getPlacementId() {
        return placementId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdStatItem)) return false;
        final AdStatItem other = (AdStatItem) o;
        // Lets a subclass that overrides canEqual refuse equality, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits used in hashCode.
        if (Double.compare(this.getPrice(), other.getPrice()) != 0) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$sceneId = this.getSceneId();
        final Object other$sceneId = other.getSceneId();
        if (this$sceneId == null ? other$sceneId != null : !this$sceneId.equals(other$sceneId)) return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $price = Double.doubleToLongBits(this.getPrice());
        // Folds 64 bits into an int by XOR of the high half into the value before the cast. For
        // example, 0x1_00000002 gives 1 XOR 2 = 3.
        result = result * PRIME + (int) ($price >>> 32 ^ $price);
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final Object $placementId = this.getPlacementId();
        // A null field adds the constant 43 instead of calling hashCode.
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $sceneId = this.getSceneId();
        result = result * PRIME + ($sceneId == null ? 43 : $sceneId.hashCode());
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        return result;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getPrice() {
        return this.price;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Any AdStatItem, including a subclass, accepts equality here.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AdStatItem;
    }

    @Override
    public String toString() {
        // Field order is placement id, scene id, price, token, timestamp.
        return StringDecryptor.decrypt("") + this.getPlacementId() +
                StringDecryptor.decrypt("") +
                this.getSceneId() +
                StringDecryptor.decrypt("") + this.getPrice() +
                StringDecryptor.decrypt("") + this.getToken() +
                StringDecryptor.decrypt("") + this.getTimestamp() +
                StringDecryptor.decrypt("");
    }
}
