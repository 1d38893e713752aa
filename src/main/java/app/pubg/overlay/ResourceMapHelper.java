/*
 * Maps a map type to its folder of layer images and builds the asset path of one layer in that
 * folder.
 */
package app.pubg.overlay;

import app.lantevik.AssistKeys;

/**
 * The resource layers drawn over each recognised big map.
 */
public final class ResourceMapHelper {
    public static final ResourceMapHelper INSTANCE = new ResourceMapHelper();

    /**
     * The values to pass as resourceType; only one is defined.
     */
    public static final String[] RESOURCE_TYPES = {"advanced_supplies"};

    /**
     * Asset path of one layer, or "" for a map without layers.
     */
    public String getImagePath(String mapType, String resourceType) {
        String dir;
        // mapType must not be null, since a string switch on null throws NullPointerException.
        switch (mapType) {
            case "passion_desert_map":
                dir = "desert";
                break;
            case "frozen_snow_map":
                dir = "snow";
                break;
            case "desperate_island_map":
                dir = "island";
                break;
            case "rainforest_map":
                dir = "forest";
                break;
            case "free_fire_map":
                dir = "freefire";
                break;
            default:
                return "";
        }
        // "frozen_snow_map" with "advanced_supplies" gives PUBG_RESOURCE_MAP_DIR +
        // "snow/advanced_supplies_map.png".
        return AssistKeys.PUBG_RESOURCE_MAP_DIR + dir + "/" + resourceType + "_map.png";
    }
}
