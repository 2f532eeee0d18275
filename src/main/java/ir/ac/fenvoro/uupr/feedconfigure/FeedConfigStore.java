/*
 * Stores the user's feed list in private shared preferences as a JSON array string, and maps
 * faculty keys to feed ids, titles, icons and colors. The arrays itemKeys, titles, iconResIds,
 * colorResIds and enabledDefaults are parallel, so index i in each describes the same feed.
 * keyUuidPairs links every key except "latest" to its feed id. loadConfig returns the saved array,
 * or a default built from the parallel arrays if nothing is saved. saveConfig writes edited lists
 * back, and loadEnabledUuids turns the stored array into the ids of the switched-on feeds. The
 * lookups from an id go id, then key, then index into the parallel arrays.
 */
package ir.ac.fenvoro.uupr.feedconfigure;

import android.content.Context;
import android.support.v4.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.ac.fenvoro.uupr.R;

import java.util.ArrayList;
import java.util.List;

public class FeedConfigStore {
    /**
     * Name of the preferences file, used by both loadConfig and saveConfig.
     */
    private static final String PREFS_NAME = "FEED_CONFIGURE_ARRAY";
    /**
     * Preference key under which the whole JSON array string is stored.
     */
    private static final String CONFIG_NAME = "feed_items";
    /**
     * The order here fixes the index shared by titles, iconResIds, colorResIds and
     * enabledDefaults, so inserting a key means inserting at the same position in all of them.
     */
    private static final String[] itemKeys = {"latest", "literature", "finance", "chemistry", "vet",
            "sports", "science", "engineering", "engineering_khoi", "agriculture",
            "natural_resources", "architecture", "computer", "bakeri"
    };
    /**
     * Display names, in the same order as itemKeys; they become the "name" values of the default
     * config.
     */
    private static final String[] titles = {"آخرین اخبار", "دانشکده ادبیات و علوم انسانی",
            "دانشکده اقتصاد و مدیریت", "دانشکده شیمی", "دانشکده دامپزشکی", "دانشکده علوم ورزشی",
            "دانشکده علوم", "دانشکده فنی و مهندسی", "دانکشده فنی و مهندسی خوی",
            "دانشکده کشاورزی", "دانشکده منابع طبیعی",
            "دانشکده معماری، شهرسازی و هنر", "دانشکده مهندسی برق و کامپیوتر",
            "مرکز آموزش عالی شهید باکری میاندواب"
    };
    /**
     * The 0 for "latest" is never returned by iconResForUuid, since "latest" has no feed id. An
     * unknown id also yields 0.
     */
    private static final int[] iconResIds = {
            0, R.drawable.ic_faculty_literature,
            R.drawable.ic_faculty_finance,
            R.drawable.ic_faculty_chemistry,
            R.drawable.ic_faculty_vet,
            R.drawable.ic_faculty_sports,
            R.drawable.ic_faculty_science,
            R.drawable.ic_faculty_engineering,
            R.drawable.ic_faculty_engineering,
            R.drawable.ic_faculty_agriculture,
            R.drawable.ic_faculty_natural_resources,
            R.drawable.ic_faculty_architecture,
            R.drawable.ic_faculty_computer,
            R.drawable.ic_faculty_bakeri
    };
    /**
     * Works like iconResIds: index 0 is an unused 0, and several keys share a color, for example
     * orange.
     */
    private static final int[] colorResIds = {
            0, R.color.base4,
            R.color.red50,
            R.color.green50,
            R.color.accent75,
            R.color.accent,
            R.color.black38,
            R.color.orange,
            R.color.orange,
            R.color.teal,
            R.color.indigo,
            R.color.cyan,
            R.color.copper,
            R.color.orange
    };

    /**
     * Default switch states by itemKeys index: only "latest", "literature" and "finance" start
     * enabled.
     */
    private static final Boolean[] enabledDefaults = {true, true, true, false, false, false, false, false,
            false, false, false, false, false, false};
    // Maps each faculty key (all but "latest") to its feed id
    private static final Pair<String, String>[] keyUuidPairs = new Pair[]{
            new Pair(itemKeys[1], "07908419-1bb4-d356-f479-39e738de3039"),
            new Pair(itemKeys[2], "6aed5139-9361-f791-6f7c-39e738de303b"),
            new Pair(itemKeys[3], "22d7afcc-0db9-df18-737b-39e738de303c"),
            new Pair(itemKeys[4], "d645407e-3d8b-3477-2472-39e738de303c"),
            new Pair(itemKeys[5], "200b8176-53de-75b6-594b-39e738de303c"),
            new Pair(itemKeys[6], "a04ce600-f039-4500-9aac-39e738de303c"),
            new Pair(itemKeys[7], "dbf2fbc9-094c-e890-bb4d-39e738de303c"),
            new Pair(itemKeys[8], "d0073e71-8f7c-431b-1763-39e738de303c"),
            new Pair(itemKeys[9], "f763e047-978a-6707-38d9-39e738de303c"),
            new Pair(itemKeys[10], "8354b199-e971-c346-4c2a-39e738de303c"),
            new Pair(itemKeys[11], "80f0071f-3649-148d-2c91-39e738de303d"),
            new Pair(itemKeys[12], "e0cfeac8-f9e6-93d6-b07c-39e738de303d"),
            new Pair(itemKeys[13], "dd857cbb-749e-17d9-674d-39e738de303d")
    };

    /**
     * Builds one object per key with "key", "name" and "val" fields. This is the same shape
     * saveConfig writes, so readers treat a default config and a saved one alike.
     */
    private static JsonArray buildDefaultConfig() {
        final JsonArray result = new JsonArray();

        for (int i = 0; i < itemKeys.length; i++) {
            final JsonObject item = new JsonObject();
            item.addProperty("key", itemKeys[i]);
            item.addProperty("name", titles[i]);
            item.addProperty("val", enabledDefaults[i]);
            result.add(item);
        }
        return result;
    }

    /**
     * The stored string is parsed without checks, so a stored value that is not a JSON array makes
     * getAsJsonArray throw.
     */
    public static JsonArray loadConfig(Context context) {
        final String configStr = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(CONFIG_NAME, "");

        // An absent preference and an empty stored string both give the default. That default is
        // returned but not saved.
        if (configStr.equals("")) {
            return buildDefaultConfig();
        }

        return new JsonParser().parse(configStr).getAsJsonArray();
    }

    /**
     * Entry i is built from keys.get(i), names.get(i) and val.get(i), so the three lists must be
     * in step; a shorter names or val list makes get throw. Each call replaces the whole stored
     * array, and apply writes it in the background.
     */
    public static void saveConfig(Context context, List<String> keys, List<String> names, List<Boolean> val) {
        final JsonArray result = new JsonArray();

        for (int i = 0; i < keys.size(); i++) {
            final JsonObject item = new JsonObject();
            item.addProperty("key", keys.get(i));
            item.addProperty("name", names.get(i));
            item.addProperty("val", val.get(i));
            result.add(item);
        }

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(CONFIG_NAME, result.toString()).apply();
    }

    /**
     * Linear scan over the pairs. "latest" and unknown keys yield null, and a null key throws from
     * key.equals.
     */
    public static String uuidForKey(String key) {
        for (Pair<String, String> pair : keyUuidPairs) {
            if (key.equals(pair.first)) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Reverse of uuidForKey: an unknown id yields null.
     */
    private static String keyForUuid(String uuid) {
        for (Pair<String, String> pair : keyUuidPairs) {
            if (uuid.equals(pair.second)) {
                return pair.first;
            }
        }
        return null;
    }

    /**
     * Maps id to key to index. For example, the id paired with "literature" gives index 1, so
     * titles[1] is returned. When keyForUuid gives null, no itemKeys entry equals null and the
     * method returns null.
     */
    public static String titleForUuid(String uuid) {
        final String key = keyForUuid(uuid);
        for (int i = 0; i < itemKeys.length; i++) {
            if (itemKeys[i].equals(key)) {
                return titles[i];
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as titleForUuid, but an unknown id yields 0.
     */
    public static int iconResForUuid(String uuid) {
        final String key = keyForUuid(uuid);
        for (int i = 0; i < itemKeys.length; i++) {
            if (itemKeys[i].equals(key)) {
                // "engineering" and "engineering_khoi" sit at indexes 7 and 8 and share one
                // drawable.
                return iconResIds[i];
            }
        }
        return 0;
    }

    /**
     * Uses the same lookup as titleForUuid, but an unknown id yields 0.
     */
    public static int colorResForUuid(String uuid) {
        final String key = keyForUuid(uuid);
        for (int i = 0; i < itemKeys.length; i++) {
            if (itemKeys[i].equals(key)) {
                return colorResIds[i];
            }
        }
        return 0;
    }

    /**
     * Walks the stored array in its saved order, so the ids come back in the order the user
     * arranged.
     */
    public static List<String> loadEnabledUuids(Context context) {
        final List<String> results = new ArrayList<>();
        final JsonArray configArray = FeedConfigStore.loadConfig(context);
        for (int i = 0; i < configArray.size(); i++) {
            final boolean wanted = configArray.get(i).getAsJsonObject().get("val").getAsBoolean();
            // "latest" is skipped even when enabled, because it has no feed id. A stored key
            // missing from keyUuidPairs would add null. For example, a config with only "latest"
            // enabled leaves results empty here.
            if (wanted && !"latest".equals(configArray.get(i).getAsJsonObject().get("key").getAsString())) {
                results.add(FeedConfigStore.uuidForKey(configArray.get(i).getAsJsonObject().get("key").getAsString()));
            }
        }

        // Never return an empty list: fall back to a single empty id
        if (results.size() == 0) {
            results.add("");
        }
        return results;
    }

    /**
     * Returns one string per element, in array order. An element that lacks the field makes get
     * return null, and getAsString then throws.
     */
    public static ArrayList<String> readStringValues(JsonArray configArray, String key) {
        final ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < configArray.size(); i++) {
            result.add(configArray.get(i).getAsJsonObject().get(key).getAsString());
        }
        return result;
    }

    /**
     * Reads each element's "val" flag in array order, matching the index order of
     * readStringValues.
     */
    public static ArrayList<Boolean> readEnabledStates(JsonArray configArray) {
        final ArrayList<Boolean> result = new ArrayList<>();

        for (int i = 0; i < configArray.size(); i++) {
            result.add(configArray.get(i).getAsJsonObject().get("val").getAsBoolean());
        }
        return result;
    }

}
