/*
 * Renders an ad's HTML template into a container through TemplateAdPresenter and checks the
 * WebView it adds. The template is loaded as data with JavaScript on. The JavaScript interface
 * registered on the WebView turns the page's click and dismiss calls into listener callbacks. An
 * ad with no template, and a null ad, are rendered as well, and each must report render failure
 * 3008.
 */
package app.ad.template;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.webview.WebViewContainer;
import misadex.common.shared.support.base.template.web.TrackerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdPresenterTest {

    @Test
    public void htmlTemplateIsLoadedAndItsBridgeClicksAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new CopyOnWriteArrayList<>();
        TemplateAd.TemplateAdInteractionListener listener = new TemplateAd.TemplateAdInteractionListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdDismissed() { events.add("dismiss"); }
            @Override public void onAdRenderFailed(int code, String message) { events.add("fail " + code); }
        };
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 11;
        ad.upId = "slot-h5";
        ad.h5Template = "<html><body><button>Get</button></body></html>";
        ad.landingPageUrl = "https://example.test/h5";

        TemplateAdPresenter presenter = new TemplateAdPresenter();
        presenter.renderAd(ad, container, listener);
        // Rendering posts work to the main looper; idling it runs that work, so onAdShow has fired
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show"), events);
        WebViewContainer view = (WebViewContainer) container.getChildAt(0);
        ShadowWebView web = shadowOf(view.webView);
        assertEquals(ad.h5Template, web.getLastLoadDataWithBaseURL().data);
        assertTrue(view.webView.getSettings().getJavaScriptEnabled());
        // The interface is looked up under the empty name, the name it carries at run time;
        // calling its methods does what the page's script would.
        TrackerManager bridge = (TrackerManager) web.getJavascriptInterface("");

        bridge.onClick("button");
        assertEquals(List.of("show", "click"), events);
        // The dismiss takes effect only after the looper is idled: onAdDismissed fires and the
        // WebViewContainer is removed, leaving the container empty.
        bridge.onDismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "click", "dismiss"), events);
        assertEquals(0, container.getChildCount());

        BaseAdInfo empty = new BaseAdInfo();
        presenter.renderAd(empty, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Indexes 3 and 4 follow the three earlier events; each failed render adds one "fail 3008"
        // entry.
        assertEquals("fail 3008", events.get(3));
        presenter.renderAd(null, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail 3008", events.get(4));
    }
}
