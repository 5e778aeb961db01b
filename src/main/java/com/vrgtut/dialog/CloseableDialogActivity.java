/*
 * Shows a screen whose only content is a button labelled Close, and tapping it finishes the
 * activity.
 */
package com.vrgtut.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 功能：可关闭的提示页：一个“Close”按钮，点击后关闭。
 */
public class CloseableDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Close");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before finish(), so a caller started for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
        setContentView(button);
    }
}
