/*
 * A Dialog whose whole content is one OK button built in code; clicking the button dismisses the
 * dialog.
 */
package app.launch.gate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 功能：启动引导的提示弹窗：一个“OK”按钮，点击后关闭。
 */
public class GateDialog extends Dialog {
    public GateDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The button becomes the entire content view, so no layout resource is used; the window
        // style comes from the theme passed to the constructor.
        setContentView(ok);
    }
}
