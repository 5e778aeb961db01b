/*
 * Shows a centered, full-width dialog that can only be closed with its confirm button, because
 * back presses and touches that reach the activity itself are ignored.
 */
package com.auth;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.yh.qhdzz.mig.R;

import app.ui.base.BaseDialogActivity;

import app.config.remote.SplashConfig;

public class VivoAuthActivity extends BaseDialogActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and SplashConfig setup are applied before super.onCreate, so the window
        // starts in that state.
        setRequestedOrientation(SplashConfig.getInstance().getScreenOrientation());
        SplashConfig.getInstance().setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e9v);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 17 is
        // Gravity.CENTER.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Returning false replaces Activity's default handling, so a tap outside the dialog does not
     * finish it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
