package app.rom.model;

//定义一个厂商版本的属性，描述一个厂商定制的特征,具体特征由FeatureSet定义
public class RomItem {
    // Rom的唯一id
    public int id;
    // 和id对应的Rom名称
    public String name;
    // 具体的特征
    public FeatureSet featureSet;

    /** {@hide} */
    public FeatureSet getFeatureSet() {
        return featureSet;
    }

    /** {@hide} */
    public void setId(int id) {
        this.id = id;
    }

    /** {@hide} */
    public void setFeatureSet(FeatureSet featureSet) {
        this.featureSet = featureSet;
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
        // Nests featureSet's own toString, so FeatureSet.toString shows each entry in full. A
        // null name or featureSet prints as "null".
        return "{ RomItem : mId = "
                        + id
                        + " mName = "
                        + name
                        + " mFeatureInfo = "
                        + featureSet
                        + " }";
    }
}
