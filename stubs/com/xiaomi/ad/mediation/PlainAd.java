// Part of the stand-in for the mediation ad SDK (not served by any registry): the one plain ad that each stand-in
// request is filled with. Its view is a solid-colour block labelled with the request's slot id; the SDK's own
// callbacks run on the main looper as the real SDK's do.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int AD_COLOR = Color.rgb(33, 150, 243);
    public static final int CLOSE_COLOR = Color.rgb(97, 97, 97);

    private PlainAd() {
    }

    /** The ad block: slot id on the ad colour, clicks go to onClick. */
    public static TextView adView(Context context, String slotId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad " + slotId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(AD_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        return view;
    }

    /** A full-screen ad with a close button in its top right corner. */
    public static FrameLayout fullScreen(Context context, String slotId, View.OnClickListener onClick,
                                         View.OnClickListener onClose) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(adView(context, slotId, onClick), new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(CLOSE_COLOR);
        close.setContentDescription("close");
        close.setOnClickListener(onClose);
        layout.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return layout;
    }
}
