/*
 * Static wrapper over one private SharedPreferences file opened by init. The single-value
 * accessors join a prefix and a key into the stored name, while the string-set and map methods use
 * the key as given. Maps are stored as JSON text and read back as maps of maps of strings.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SpHelper  {
    /**
     * Null until init runs, so any other method called before init throws NullPointerException.
     */
    public static SharedPreferences prefs;
	
    public static void init(Context context) {
        // Later init calls keep the first file, whatever context they pass.
        if (prefs == null) {
            prefs = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},74), Context.MODE_PRIVATE);
        }
    }

    public static boolean contains(String preFix, String key) {
        return prefs.contains(buildKey(preFix, key));
    }

    public static boolean getBoolean(String preFix, String key, boolean value) {
        return prefs.getBoolean(buildKey(preFix, key), value);
    }

    public static int getInt(String preFix, String key,
                             int value) {
        return prefs.getInt(buildKey(preFix, key), value);
    }

    public static String getString(String preFix, String key,
                                   String value) {
        return prefs.getString(buildKey(preFix, key), value);
    }

    /**
     * The single-value put…2 methods use commit, which writes before returning.
     */
    public static void putBoolean2(String preFix, String key,
                                boolean value) {
        prefs.edit().putBoolean(buildKey(preFix, key), value).commit();
    }

    public static void putLong2(String preFix, String key, long value) {
        prefs.edit().putLong(buildKey(preFix, key), value).commit();
    }
	
    public static void putString2(String preFix, String key, String value) {
        prefs.edit().putString(buildKey(preFix, key), value).commit();
    }
	
    /**
     * Plain concatenation: ("user_", "id") and ("user", "_id") both give "user_id", so different
     * prefix and key pairs can name the same entry.
     */
    public static String buildKey(String preFix, String key) {
        return preFix + key;
    }
	
    public static long getLong(String preFix, String key, long value) {
        return prefs.getLong(buildKey(preFix, key), value);
    }

    public static void putInt2(String preFix, String key, int value) {
        prefs.edit().putInt(buildKey(preFix, key), value).commit();
    }
    
    public static Set<String> getStringSet(String key, Set<String> serverFrom) {
        return prefs.getStringSet(key, serverFrom);
    }
    
    public static void putStringSet2(String key, Set<String> serverTo) {
        // Uses apply, so the write finishes in the background after this returns.
        prefs.edit().putStringSet(key, serverTo).apply();
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        final SharedPreferences.Editor editor = prefs.edit();
        try {
            // If building the JSON throws, the error is printed and the editor is still applied,
            // with no change.
            editor.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored under key; otherwise each top-level value is read as
     * text and parsed again by jsonToMap.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String json = prefs.getString(key, "");
        if (json.length() > 0) {
            HashMap<String, HashMap<String, String>> mapped = new HashMap<String, HashMap<String, String>>();
            try {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                    String parentKey = iterator.next();
                    mapped.put(parentKey, jsonToMap(object.getString(parentKey)));
                }
            } catch (JSONException e) {
                // If the outer JSON fails to parse, the map built so far is returned, possibly
                // empty.
                e.printStackTrace();
            }
            return mapped;
        }

        return null;
    }

    /**
     * Flattens one JSON object into string pairs, where getString turns non-string values into
     * text; input that is not a JSON object gives an empty map.
     */
    public static HashMap<String, String> jsonToMap(String t) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(t);
            Iterator<?> keys = jObject.keys();

            while( keys.hasNext() ){
                String key = (String)keys.next();
                String value = jObject.getString(key);
                map.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
