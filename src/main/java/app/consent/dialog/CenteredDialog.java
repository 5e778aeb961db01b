/*
 * Dialog with the given theme and layout, centred on screen. Its width is always converted from
 * dp; its height is converted from dp unless it is a negative layout constant.
 */
package app.consent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.consent.ConsentManager;

public class CenteredDialog extends Dialog {

    public CenteredDialog(Context c, float wWidth, float pHeight, int lLayoutRes, int tThemeRes){
        super(c, tThemeRes);
        setContentView(lLayoutRes);

        Window window = this.getWindow();
        WindowManager.LayoutParams ff = window.getAttributes();

        ff.width = ConsentManager.dpToPx(c, wWidth);
        // negative heights are layout constants such as MATCH_PARENT / WRAP_CONTENT
        if(pHeight < 0){
            ff.height = (int) pHeight;
        }
        else {
            ff.height = ConsentManager.dpToPx(c, pHeight);
        }
        ff.gravity = Gravity.CENTER;
        // The edited attributes are written back to the window so the new size and gravity take
        // effect.
        window.setAttributes(ff);
    }
}
