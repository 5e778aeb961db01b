package misadex.common.shared.support.base.click;

import android.view.View;

/**
 * Binds a click listener to an ad view, if there is one.
 */
public class ClickBinder {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
