/*
 * Shows a plain colour, then opens the main screen named by SplashConfig and closes.
 */
package com.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config.remote.SplashConfig;

/**
 * 功能：闪屏：显示一块纯色画面，随后打开 SplashConfig 指定的主界面并关闭自己。
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        setContentView(view);
        // post delays the switch until the view is attached, so the colour can show before the
        // next screen.
        view.post(new Runnable() {
            @Override
            public void run() {
                String main = SplashConfig.getInstance().getMainActivityName();
                if (!TextUtils.isEmpty(main)) {
                    // The name must be a full class name inside this package. An unknown name
                    // makes startActivity throw.
                    startActivity(new Intent().setClassName(SplashActivity.this, main));
                }
                // Runs even when no name is configured, which simply closes the splash.
                finish();
            }
        });
    }
}
