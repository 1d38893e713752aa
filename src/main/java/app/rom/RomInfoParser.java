/*
 * Loads the ROM description JSON into a FeatureInfo. The file in SystemUtils.getPermissionDir() is
 * preferred, and rom_info_data.json, opened through the context, is the fallback. getRomInfo
 * parses lazily and caches the result, and clear drops it so the next getRomInfo reads the file
 * again. The state field, holding ParseState codes, blocks parsing while clearing or loading and
 * blocks clearing while loading. The expected layout is an object with "version" and a "rom_items"
 * array. Each item holds "rom_id", "rom_name" and a "feature_items" array of key/value/condition
 * rules, and unknown names are skipped at every level.
 */
package app.rom;

import android.content.Context;
import android.util.JsonReader;

import app.permission.util.JsonFileReader;
import app.permission.util.SystemUtils;
import app.rom.model.FeatureInfo;
import app.rom.model.FeatureSet;
import app.rom.model.FeatureSet.FeatureRule;
import app.rom.model.RomItem;

import java.io.IOException;
import java.util.LinkedHashMap;

import static app.rom.RomConfig.KEY_CONDITION;
import static app.rom.RomConfig.KEY_FEATURE_ITEMS;
import static app.rom.RomConfig.KEY_KEY;
import static app.rom.RomConfig.KEY_ROM_ID;
import static app.rom.RomConfig.KEY_ROM_ITEMS;
import static app.rom.RomConfig.KEY_ROM_NAME;
import static app.rom.RomConfig.KEY_VALUE;
import static app.rom.RomConfig.KEY_VERSION;
import static app.rom.RomConfig.PermissionFiles.CM_PERMISSION_FILE;

public class RomInfoParser {
    public String TAG = "RomInfoParser";

    public static RomInfoParser instance;
    public FeatureInfo romInfo;
    public Context context;
    /**
     * One of the ParseState codes. parseRomInfo returns it, so callers see LOADED, FAILED, or the
     * busy state that stopped the parse.
     */
    public int state;

    public RomInfoParser() {
        state = ParseState.IDLE;
    }

    public RomInfoParser(Context context) {
        state = ParseState.IDLE;
        this.context = context;
    }



    /**
     * Returns the shared parser, creating it with the first caller's context; contexts passed
     * later are ignored.
     */
    public static RomInfoParser getInstance(Context context) {
        if(instance != null) return instance;
        instance = new RomInfoParser(context);
        return instance;
    }


    /**
     * The map is cleared in place, so any caller still holding the old FeatureInfo sees it empty
     * too. Nothing happens while a parse is loading or when nothing is cached.
     */
    public void clear() {
        if(romInfo != null
                && ParseState.LOADING != state) {
            state = ParseState.CLEARING;
            romInfo.getRomMap().clear();
            romInfo = null;
            state = ParseState.IDLE;
        }
    }

    /**
     * May still return null when parsing fails or is blocked by state. RomInfoManager then reports
     * the unknown id.
     */
    public FeatureInfo getRomInfo() {
        if(romInfo == null) {
            parseRomInfo();
        }
        return romInfo;
    }

    public int parseRomInfo() {
        if (ParseState.CLEARING == state ||
                ParseState.LOADING == state) {
            return state;
        }
        // The earlier result is dropped first, so a failed parse leaves romInfo null rather than
        // stale.
        romInfo = null;

        state = ParseState.LOADING;

        // The context-based file is opened only when the one in the permission directory cannot
        // be.
        JsonReader reader = JsonFileReader.open(SystemUtils.getPermissionDir(),CM_PERMISSION_FILE);
        if(reader == null) {
            reader = JsonFileReader.open(context, RomConfig.ROM_INFO_FILE);
        }

        if (reader != null) {
            try {
                reader.beginObject();

                FeatureInfo featureInfo = new FeatureInfo();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (KEY_VERSION.equals(name)) {
                        featureInfo.setVersion(reader.nextInt());
                    } else if (KEY_ROM_ITEMS.equals(name)) {
                        reader.beginArray();

                        // Keyed by rom_id in file order. A later item with the same rom_id
                        // replaces the earlier value but keeps the first position, as
                        // LinkedHashMap does on re-insert.
                        LinkedHashMap<Integer, RomItem> romItems = new LinkedHashMap<>();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            RomItem romItem = new RomItem();

                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (KEY_ROM_ID.equals(name)) {
                                    romItem.setId(reader.nextInt());
                                } else if (KEY_ROM_NAME.equals(name)) {
                                    romItem.setName(reader.nextString());
                                } else if (KEY_FEATURE_ITEMS.equals(name)) {
                                    reader.beginArray();

                                    FeatureSet featureSet = new FeatureSet();
                                    while (reader.hasNext()) {
                                        reader.beginObject();
                                        FeatureRule featureRule = new FeatureRule();
                                        while (reader.hasNext()) {
                                            name = reader.nextName();
                                            if (KEY_KEY.equals(name)) {
                                                featureRule.setKey(reader.nextString());
                                            } else if (KEY_VALUE.equals(name)) {
                                                featureRule.setValue(reader.nextString());

                                            } else if(KEY_CONDITION.equals(name)) {
                                                featureRule.setCondition(reader.nextString());
                                            } else {
                                                reader.skipValue();
                                            }
                                        }

                                        featureSet.addRule(featureRule);
                                        reader.endObject();
                                    }
                                    romItem.setFeatureSet(featureSet);
                                    reader.endArray();
                                } else {
                                    reader.skipValue();
                                }
                            }
                            romItems.put(romItem.getId(), romItem);
                            reader.endObject();
                        }
                        featureInfo.setRomMap(romItems);
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Assigned only after the whole document has been read, so a malformed file leaves
                // romInfo null.
                this.romInfo = featureInfo;
                state = ParseState.LOADED;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                state = ParseState.FAILED;
                return state;
            } finally {
                // Runs on both success and failure, so the reader is always closed once it has
                // been opened.
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            state = ParseState.FAILED;
            return state;
        }
        return state;
    }

}
