/*
 * Follows a push message from PushLauncher to its page. The launched activity is asked to open a
 * URL with an extra, and the started intent must target WebActivity. The built page must hold the
 * extra and have loaded that URL into its web view. The test ends by showing a toast through
 * ToastUtils.
 */
package app.push.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.webpage.WebActivity;

import app.main.StartRunner;
import app.ui.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void pushMessageOpensItsPage() throws Exception {
        Activity main = StartRunner.launch();
        PushLauncher.sharedInstance().launchWithMessage(main, "http://127.0.0.1:1/event.html", "gift");
        // The page is opened through the main looper, so the looper is drained before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("gift", page.message.extra);
        // No server listens on port 1 of the loopback address; the test checks only which URL was
        // loaded.
        assertEquals("http://127.0.0.1:1/event.html", shadowOf(page.webView).getLastLoadedUrl());

        ToastUtils.showToast(main, "Gift received");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gift received", ShadowToast.getTextOfLatestToast());
    }
}
