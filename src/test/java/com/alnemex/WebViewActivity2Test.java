/*
 * Checks WebViewActivity2, which is opened with a page address in its intent. The tests cover its
 * WebView settings and its error handling for sub-resources, the script bridge that sets the
 * activity's result code, the file chooser and the download confirmation. Each test builds the
 * activity through open, then drives the WebView's client and chrome callbacks and its download
 * listener directly through Robolectric shadows. It checks what the activity starts, shows or
 * queues.
 */
package com.alnemex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yh.qhdzz.mig.R;

import java.lang.reflect.Method;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.download.worker.DownloadWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {
    // The extra names are hidden strings, "" at run time: the page address travels under "".
    private WebViewActivity2 open(String url) {
        Intent intent = new Intent().putExtra("", url);
        // The explicit component name makes the intent target the activity in the app's package.
        intent.setClassName("com.yh.qhdzz.mig", WebViewActivity2.class.getName());
        // setup runs the activity through create, start and resume, so the WebView is configured
        // and the page is loaded.
        return Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
    }

    @Test
    public void loadsTheGivenPageAndTheJsBridgeSetsTheResult() throws Exception {
        WebViewActivity2 activity = open("http://127.0.0.1:1/page.html");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.p1z));
        assertEquals("http://127.0.0.1:1/page.html", web.getLastLoadedUrl());
        // a secure page takes no script over plain HTTP
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, activity.webView.getSettings().getMixedContentMode());
        // an image of the page that fails leaves the page, and no error shows
        WebView view = activity.findViewById(R.id.p1z);
        // A request that is not for the main frame, such as an image, should not replace the page
        // with the error screen.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:1/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // The error argument is null, so the activity's handling decides on the request alone.
        web.getWebViewClient().onReceivedError(view, image, null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals("http://127.0.0.1:1/page.html", web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("");
        // The bridge method is looked up by name and called through reflection, in the way page
        // script calls it by name.
        bridge.getClass().getMethod("giveReward", String.class).invoke(bridge, "5");
        // giveReward sets result code 2, and jumpTo then changes it to 3.
        assertEquals(2, shadowOf(activity).getResultCode());
        bridge.getClass().getMethod("jumpTo", String.class).invoke(bridge, "http://127.0.0.1:1/next");
        assertEquals(3, shadowOf(activity).getResultCode());
        // a page of another site that the user reached from it gets no reward through the bridge
        web.getWebViewClient().onPageStarted(view, "http://other.test/offer.html", null);
        bridge.getClass().getMethod("giveReward", String.class).invoke(bridge, "5");
        assertEquals(3, shadowOf(activity).getResultCode());
        bridge.getClass().getMethod("goback").invoke(bridge);
        // goback still works after the site changed, and it finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebViewActivity2 activity = open("http://127.0.0.1:1/form.html");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.p1z));
        final Uri[][] picked = new Uri[1][];
        // The file chooser parameters are null; the activity still starts a chooser and keeps the
        // callback until a result arrives.
        web.getWebChromeClient().onShowFileChooser(activity.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Uri file = Uri.parse("content://files/photo.png");
        // Delivering a RESULT_OK result to the started chooser intent must reach the callback as a
        // one-element array holding the picked file.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    @Test
    public void confirmedDownloadIsHandedToTheDownloadWorker() throws Exception {
        WebViewActivity2 activity = open("http://127.0.0.1:1/store.html");
        // WorkManager must be initialised before the confirmed download can be queued.
        WorkManager.initialize(activity, new Configuration.Builder().build());
        // The content length is 9 and the user agent and content disposition are empty; the
        // listener still asks before downloading.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/game.apk", "", "", "application/octet-stream", 9);
        AlertDialog dismissed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the back key cancels the question; the next download asks again
        dismissed.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/game.apk", "", "", "application/octet-stream", 9);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling closed the first question, so the second download shows a new dialog.
        assertNotSame(dismissed, confirm);
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The confirmed download is queued as exactly one work item tagged with DownloadWorker's
        // class name.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag(DownloadWorker.class.getName()).get().size());
    }
}
