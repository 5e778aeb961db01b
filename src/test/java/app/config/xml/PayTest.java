/*
 * Exercises PaySdkManager after an app start. Its lifecycle hook passes resume and pause on to a
 * registered plugin. An order put through handleOrder and dispatchOrder goes to a plugin and comes
 * back to the listener unpaid. Orders over the queue limit, or with no plugin for their alignment,
 * are refused. A third test checks that XmlConfig reads a pay.xml saved in the app's files.
 */
package app.config.xml;

import android.app.Activity;
import android.os.Looper;

import com.bridge.PayBridge;
import com.gw.pft.AdPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.main.StartRunner;
import app.sdk.core.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Test
    public void orderGoesToItsPluginAndComesBackUnpaid() throws Exception {
        Activity main = StartRunner.launch();
        PaySdkManager pay = PaySdkManager.getSdkManager();
        assertTrue(Services.quinaryCallback instanceof LifecycleHookImpl);
        assertTrue(pay.initialized);
        AdPlugin billing = new AdPlugin();
        // Source 3 equals the alignment the orders below are given, which is how an order finds
        // this plugin.
        billing.source = 3;
        pay.plugins.add(billing);
        Services.quinaryCallback.onActivityResumed(main);
        assertTrue(billing.events.contains("resume"));
        Services.quinaryCallback.onActivityPaused(main);
        // Pausing the activity reaches the plugin as a "stop" event, the last one it recorded.
        assertEquals("stop", billing.events.get(billing.events.size() - 1));
        final List<StyleConfig> finished = new ArrayList<>();
        pay.setPluginEventListener(new PaySdkManager.PluginEventListener() {
            @Override
            public void onOrderReady(StyleConfig order) {
                finished.add(order);
            }

            @Override
            public void onPluginReady(AdPlugin plugin) {
            }
        });

        StyleConfig order = new StyleConfig();
        order.setIndent(600);
        order.setAlignment(3);
        order.setTitle("100 gems");
        pay.handleOrder(order);
        pay.dispatchOrder(order);
        // Idling the main looper over five seconds of virtual time lets the queued order run
        // through the plugin and back to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, order.getStatusCode());
        assertEquals("unpaid", order.getMessage());
        assertEquals(3, order.getAlignment());
        assertTrue(finished.contains(order));
        // spent stays 0 for the unpaid order, while getSavedPayType keeps 3, the alignment of that
        // order.
        assertEquals(0L, pay.orderQueue.spent);
        assertEquals(1, PayBridge.orders.size());
        assertEquals(3, pay.getSavedPayType());
    }

    @Test
    public void orderOverTheLimitOrWithoutAPluginIsRefused() throws Exception {
        StartRunner.launch();
        PaySdkManager pay = PaySdkManager.getSdkManager();
        AdPlugin billing = new AdPlugin();
        billing.source = 3;
        pay.plugins.add(billing);
        // A limit of 500 is below the order's indent of 600, so the order is refused before
        // payment, with status 1 and a message other than "unpaid".
        pay.orderQueue.limit = 500;
        StyleConfig order = new StyleConfig();
        order.setIndent(600);
        order.setAlignment(3);
        pay.dispatchOrder(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, order.getStatusCode());
        assertNotEquals("unpaid", order.getMessage());

        pay.orderQueue.limit = 0;
        StyleConfig other = new StyleConfig();
        other.setIndent(600);
        // Alignment 9 matches no registered plugin's source, so this order is refused as well.
        other.setAlignment(9);
        pay.dispatchOrder(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, other.getStatusCode());
        assertNotEquals("unpaid", other.getMessage());
    }

    @Test
    public void xmlConfigReadsTheSavedFileBeforeTheAsset() throws Exception {
        Activity main = StartRunner.launch();
        // Mode 0 is Context.MODE_PRIVATE; the file is written before loadXml runs, so the saved
        // copy is read ahead of the asset of the same name.
        try (FileOutputStream out = main.openFileOutput("pay.xml", 0)) {
            out.write("<config><channel>store</channel><price>6</price></config>".getBytes());
        }
        XmlConfig config = new XmlConfig();
        config.loadXml(main, "pay.xml");
        assertEquals("store", config.properties.get("channel"));
        assertEquals("6", config.properties.get("price"));
        assertTrue(new File(main.getFilesDir(), "pay.xml").exists());
    }
}
