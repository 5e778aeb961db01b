/*
 * Shows a single Continue button that closes the screen when tapped.
 */
package com.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 功能：引导页：一个“Continue”按钮，点击后关闭。
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Continue");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen, which returns to whatever started it; no result is sent
                // back.
                finish();
            }
        });
        // The button is the whole content view, so it fills the screen.
        setContentView(button);
    }
}
