/*
 * Keeps a fixed list of two crosshair sizes and builds the asset path of a shape in a colour.
 */
package app.pubg.overlay;

import java.util.Arrays;
import java.util.List;

import app.lantevik.AssistKeys;

/**
 * Crosshair sizes and the asset of each shape in each colour.
 */
public final class PubgSightHelper {
    private static final PubgSightHelper INSTANCE = new PubgSightHelper();

    private final List<SightSizeDataEntity> sizeList = Arrays.asList(
            new SightSizeDataEntity("middle", "Middle", 32, 0),
            new SightSizeDataEntity("bigger", "Bigger", 48, 0));

    public static PubgSightHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Width in dp of the size id; an unknown id gets the first size.
     */
    public int getSightWidthBySizeId(String sizeId) {
        for (SightSizeDataEntity size : sizeList) {
            if (size.getSizeId().equals(sizeId)) {
                return size.getSightWidth();
            }
        }
        // "bigger" gives 48. Any other id, including null (equals(null) is false), gives the first
        // size's 32.
        return sizeList.get(0).getSightWidth();
    }

    public String getSightAssetNameByShapeId(String shapeId, String colorId) {
        // The ids are joined unchecked: colour "red" with shape "cross" gives PUBG_GUNSIGHT_DIR +
        // "red/cross.png".
        return AssistKeys.PUBG_GUNSIGHT_DIR + colorId + "/" + shapeId + ".png";
    }
}
