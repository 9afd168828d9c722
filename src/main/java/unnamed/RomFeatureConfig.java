/*
 * Holds a parsed ROM configuration as plain data: a version number and ROM items keyed by id, kept
 * in insertion order by the LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;

public class RomFeatureConfig {
    private int version;
    private LinkedHashMap<Integer, RomItem> features;

    /**
     * Stores the given map itself, so later changes to that map show through getFeatures.
     */
    public void setFeatures (LinkedHashMap<Integer, RomItem> features) {
        this.features = features;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public LinkedHashMap<Integer, RomItem> getFeatures() {
        return this.features;
    }

    @Override
    public String toString() {
        return "{ FeatureInfo : mVersion = " + version + "" + features + " }";
    }
}
