/*
 * Holds a version number and an insertion-ordered map from integer keys to RomItem entries, with
 * plain accessors and a readable toString.
 */
package app.rom.model;

import java.util.LinkedHashMap;

public class FeatureInfo {
    // 版本
    public int version;
    // 用于标记rom特征，可根据不同的key获取特定的rom信息
    public LinkedHashMap<Integer, RomItem> romMap;

    /** {@hide} */
    public LinkedHashMap<Integer, RomItem> getRomMap() {
        return romMap;
    }

    /** {@hide} */
    public void setVersion(int version) {
        this.version = version;
    }

    // 设置rom特征
    /** {@hide} */
    public void setRomMap(LinkedHashMap<Integer, RomItem> romMap) {
        this.romMap = romMap;
    }

    // 获取rom特征定义的版本
    /** {@hide} */
    public int getVersion() {
        return version;
    }

    /** {@hide} */
    @Override
    public String toString() {
        // LinkedHashMap prints entries in insertion order, each using RomItem's own toString; a
        // null map prints as "null".
        return "{ FeatureInfo : mVersion = "
                        + version
                        + " mRomMap = "
                        + romMap
                        + " }";
    }
}
