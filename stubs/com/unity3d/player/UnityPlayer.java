/*
 * Stand-in for the Unity engine's player view (Unity is a host engine, not served by any registry). It shows a plain
 * view in place of the game: a solid colour with the word "game". UnitySendMessage, the engine's way for Java to call
 * a game object's method, logs each message and keeps the last ones in `messages` (object, method, message), where a
 * caller can read them back. destroy() ends the game: it finishes the activity it runs in.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final int KEPT = 100;
    public static final List<String[]> messages = new ArrayList<>();

    private final Activity activity;

    public UnityPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.rgb(0x1b, 0x5e, 0x20));
        TextView word = new TextView(activity);
        word.setText("game");
        word.setTextColor(Color.WHITE);
        word.setTextSize(32);
        addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
        synchronized (messages) {
            if (messages.size() == KEPT) {
                messages.remove(0);
            }
            messages.add(new String[]{gameObject, method, message});
        }
    }

    public void destroy() {
        activity.finish();
    }
}
