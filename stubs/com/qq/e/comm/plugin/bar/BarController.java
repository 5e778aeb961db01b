/*
 * Stand-in for the ad SDK's status-bar controller (the SDK is not served by any registry): shows and hides
 * the status bar of its activity through the decor view's system UI flags.
 */
package com.qq.e.comm.plugin.bar;

import android.app.Activity;
import android.view.View;

public class BarController {
    private final Activity activity;
    public boolean enabled = true;

    BarController(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    public void show() {
        decor().setSystemUiVisibility(decor().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void hide() {
        decor().setSystemUiVisibility(decor().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public boolean isVisible() {
        return (decor().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
    }
}
