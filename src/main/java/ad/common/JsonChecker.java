package ad.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * A zero-size view put into an ad container: it tells the listener when the container's window is shown (resume)
 * or hidden (pause), so that the ad's exposure check runs only while it can be seen.
 */
public class JsonChecker extends View {
    public OnShownListener listener;

    public interface OnShownListener {
        void pause();

        void resume();
    }

    public JsonChecker(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) return;
        if (visibility == VISIBLE) {
            listener.resume();
        } else {
            listener.pause();
        }
    }
}
