/*
 * Stand-in for com.iivmzt.csvslr, the obfuscated ad-decision core (not served by any registry). It keeps the ad
 * config that the app hands it (hmTr, a JSON object) and answers from it:
 *   {"ads": {keyword: ad token string}, "units": {keyword: unit id}, "resume": true|false}
 * and counts what the app reports per keyword (shown, closed, events), in `counts`.
 */
package com.iivmzt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public final class csvslr {
    public static JSONObject config = new JSONObject();
    public static final HashMap<String, Integer> counts = new HashMap<>();

    private csvslr() {
    }

    private static void count(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    private static JSONObject section(String name) {
        JSONObject section = config.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    /** Takes the ad config JSON. */
    public static void hmTr(String json) {
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Starts a session. */
    public static void VLOuZtbrYB() {
        count("init");
    }

    /** Resets the session. */
    public static void VlpORHISjr() {
        count("reset");
    }

    /** The special keyword. */
    public static void NEseODcXLLzlO() {
        count("special");
    }

    /** The unit id of a keyword. */
    public static String ehuJho(String keyword) {
        return section("units").optString(keyword, "");
    }

    /** The ad tokens of a keyword. */
    public static String EXhgoMFDGiVzMNAvcZs(String keyword, int p1, int p2, int p3, int p4, int action) {
        return section("ads").optString(keyword, "");
    }

    /** Whether the keyword has ads. */
    public static boolean lZokfNBhheRBP(String keyword) {
        return section("ads").has(keyword);
    }

    /** Whether an ad may be shown when the app comes back to the foreground. */
    public static boolean nqVYgMfDBAzZ() {
        return config.optBoolean("resume", false);
    }

    /** An ad event (its ordinal) for a keyword. */
    public static void DkMVuIgHIFOrIAPOkFAH(String keyword, int event) {
        count(keyword + "#" + event);
    }

    /** The keyword's ad was shown. */
    public static void VtpoqovThlgiZdINoEq(String keyword) {
        count(keyword + "#shown");
    }

    /** The keyword's ad was closed. */
    public static void mXdRrljQ(String keyword) {
        count(keyword + "#closed");
    }
}
