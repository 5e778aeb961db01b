/*
 * Stand-in for the MiMo ad SDK's interstitial screen (the SDK is not served by any registry): a plain dialog over the
 * activity with the ad's summary and a "Close" button. Shown, it tells the listener; "Close" closes it and tells the
 * listener; e() takes it away.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIController {
    public Dialog dialog;

    public void a(Activity activity, BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity == null || adInfo == null) return;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView summary = new TextView(activity);
        summary.setTextColor(Color.BLACK);
        summary.setText(adInfo.getSummary());
        panel.addView(summary);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e();
                if (listener != null) listener.onAdClosed();
            }
        });
        panel.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(panel);
        dialog.show();
        if (listener != null) listener.onAdShow();
    }

    public void e() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
