/*
 * Lifecycle callback that adds only the delivery of activity results.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends AppLifecycleCallback {

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
