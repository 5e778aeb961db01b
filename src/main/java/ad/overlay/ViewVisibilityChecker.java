package ad.overlay;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

/**
 * Exposure check of an ad container: run on the handler, it looks whether the container is shown on screen and, once
 * it is, tells the listener (once); until then it looks again every 200 ms.
 */
public class ViewVisibilityChecker implements Runnable {
    public final Handler handler;
    public final ViewGroup container;
    public final Listener listener;

    public interface Listener {
        void onAdShow();
    }

    public ViewVisibilityChecker(Handler handler, ViewGroup container, Listener listener) {
        this.handler = handler;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        if (container != null && container.isShown() && container.getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            if (listener != null) listener.onAdShow();
        } else {
            handler.postDelayed(this, 200);
        }
    }
}
