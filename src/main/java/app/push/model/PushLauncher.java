/*
 * A singleton that opens in-app web screens. startDetail starts a detail activity with the url,
 * title and summary as intent extras, but only when given an Activity; any other context just logs
 * the url. launch and launchWithMessage post work to the main thread that starts a web activity.
 * That activity receives a PushMessage parcel holding the url and optional extra.
 */
package app.push.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webpage.WebActivity;
import com.alnemex.WebViewActivity2;

import app.singleton.SingletonBase;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

public class PushLauncher extends SingletonBase {

    public static PushLauncher sharedInstance() {
        // The base class keeps one instance per class, so the cast matches the key passed in.
        return (PushLauncher) SingletonBase.getInstance(PushLauncher.class);
    }

    /**
     * 在Activity中启动详情页，否则仅记录日志
     */
    public void startDetail(Context context, String url, String title, String summary) {
        // Only an Activity context is used to start the screen. Other contexts only produce a
        // debug log line with the url appended to a prefix.
        if (context instanceof Activity) {

            Intent intent = new Intent(context, WebViewActivity2.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 61), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 172), title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 174), summary);
            context.startActivity(intent);
        } else {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 185) + url;
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 79), message);
        }
    }

    /**
     * 根据url & extra启动activity
     */
    public void launch(final Context context, final String url) {
        // Same as launchWithMessage, with a null extra.
        launchWithMessage(context, url, null);
    }

    public void launchWithMessage(final Context context, final String url, final String extra) {
        // Posting to the main thread lets callers on any thread use this. The intent is built
        // later from the captured final arguments.
        MainThreadPoster.postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebActivity.class);
                // The no-argument constructor supplies the default title and channel; only url and
                // extra are set here.
                PushMessage message = new PushMessage();
                message.url = url;
                message.extra = extra;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 14), message);
                context.startActivity(intent);
            }
        });

    }
}
