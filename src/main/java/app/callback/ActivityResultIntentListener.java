/*
 * Callback for activity results and for incoming intents, on top of the base lifecycle callback.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultIntentListener extends AppLifecycleCallback {

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onIntent(Intent intent);
}
