package ad.manager;

import android.app.Activity;
import android.view.View;

/**
 * Ad action handler.
 */
public interface AdActionHandler {
    /**
     * Handles an ad action.
     * 
     * @param adContainer This a ad container.
     * @param markVersion the ad mark version.
     */
    public void handleAdAction(View adContainer, String markVersion);

    /**
     * Activity context.
     */
    public Activity getActivity();
}
