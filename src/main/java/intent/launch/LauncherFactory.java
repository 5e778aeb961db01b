package intent.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.launcher.AppLauncher;

/**
 * Launches an installed app: by its deeplink when one is given and some app handles it, else by its package.
 */
public class LauncherFactory {

    public static LauncherFactory create() {
        return new LauncherFactory();
    }

    public boolean launch(Context context, String deepLink, String packageName) {
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        }
        return !TextUtils.isEmpty(packageName) && AppLauncher.launchApp(context, packageName);
    }
}
