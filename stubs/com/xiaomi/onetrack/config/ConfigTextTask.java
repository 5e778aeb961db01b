/*
 * Stand-in for the OneTrack SDK's handling of a policy text (not served by any registry): the text is a JSON
 * object, handed to the in-tree ConfigReporter.submitJson.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTextTask implements Runnable {
    private final String text;

    public ConfigTextTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        try {
            ConfigReporter.submitJson(new JSONObject(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
