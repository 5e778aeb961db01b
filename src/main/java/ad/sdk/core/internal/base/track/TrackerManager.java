package ad.sdk.core.internal.base.track;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Verified launch of an ad's app: the deeplink is opened inside the given package only, carrying the ad's
 * validation info, so that the app can check the launch. Without validation info, or when the package does not
 * handle the deeplink, nothing is launched and the caller falls back to a plain launch.
 */
public class TrackerManager {
    public final Context context;

    public TrackerManager(Context context) {
        this.context = context;
    }

    public boolean isTracked(String validationInfo, String packageName, String deepLink) {
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage(packageName);
        intent.putExtra("validationInfo", validationInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
