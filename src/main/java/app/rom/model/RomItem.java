package app.rom.model;

//定义一个厂商版本的属性，描述一个厂商定制的特征,具体特征由FeatureSet定义
public class RomItem {
    // Rom的唯一id
    public int id;
    // 和id对应的Rom名称
    public String name;
    // 具体的特征
    public FeatureSet featureInfo;

    /** {@hide} */
    public FeatureSet getFeatureInfo() {
        return featureInfo;
    }

    /** {@hide} */
    public void setId(int id) {
        this.id = id;
    }

    /** {@hide} */
    public void setFeatureInfo(FeatureSet featureInfo) {
        this.featureInfo = featureInfo;
    }

    /** {@hide} */
    public void setName(String name) {
        this.name = name;
    }

    /** {@hide} */
    public int getId() {
        return id;
    }

    /** {@hide} */
    public String getName() {
        return name;
    }

    /** {@hide} */
    @Override
    public String toString() {
        // Nests featureInfo's own toString, so FeatureInfo.toString shows each entry in full. A
        // null name or featureInfo prints as "null".
        return "{ RomItem : mId = "
                        + id
                        + " mName = "
                        + name
                        + " mFeatureInfo = "
                        + featureInfo
                        + " }";
    }
}
