/*
 * Reads a string or int from a JSONObject. It returns the caller's default when the key is absent
 * or the value cannot be read as that type, printing the exception in the second case.
 */
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

  public static String optString(JSONObject json, String key, String def) {
    if (!json.has(key)) return def;
    try {
      return json.getString(key);
    } catch (JSONException e) {
      e.printStackTrace();
      return def;
    }
  }

  public static int optInt(JSONObject json, String key, int def) {
    if (!json.has(key)) return def;
    try {
      return json.getInt(key);
    } catch (JSONException e) {
      e.printStackTrace();
      return def;
    }
  }
}
