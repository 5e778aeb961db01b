/*
 * Drives the tracking adapter end to end. The adapter is registered through the dispatcher's
 * private registerPlugin by reflection and started by the report sink's init2. SessionTracker then
 * feeds it play-time results, and it is shut down when the splash activity is destroyed. The
 * dispatcher is put in the singleton instance map first, so code that looks it up finds this same
 * instance. Tracking keeps its state in static fields, so the assertions read them directly.
 */
package com.sf.tracking;

import android.app.Activity;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;
import com.talmetec.dispatch.AnalyticsDispatcher;

import app.config.remote.SplashConfig;
import app.sdk.core.Services;
import app.singleton.SingletonBase;
import app.track.callback.SessionTracker;
import app.track.model.ReportConfig;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import android.content.Context;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TrackingAdapterTest {

    @Test
    public void loadedAsPluginItTracksAttributionEventsAndExitsWithTheSplash() throws Exception {
        // The channel is seeded into az.values before registration, so the started tracking later
        // reports it as channelId.
        az.values.put("ohHwMdlteYr", "channel-7");
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        SingletonBase.InstanceHolder.instances.put(AnalyticsDispatcher.class, dispatcher);
        Method register = AnalyticsDispatcher.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(dispatcher, TrackingAdapter.class.getName(), RuntimeEnvironment.getApplication());
        Services.reportSink.init2(RuntimeEnvironment.getApplication());
        assertTrue(Tracking.debugMode);
        assertFalse(Tracking.started);

        // a fired play-time rule hands its title to the plugin: the register event (its name is hidden: "") starts
        // tracking with the manifest key and the channel
        SessionTracker.getInstance().reportSessionResult(false, new ReportConfig(new JSONObject("{\"title\":\"\"}")));
        assertTrue(Tracking.started);
        assertEquals("channel-7", Tracking.channelId);
        assertEquals("", Tracking.appKey);
        // With no account of its own, the register event registers the device id as the account.
        assertEquals(Tracking.getDeviceId(), Tracking.registeredAccount);

        SessionTracker.getInstance().reportSessionResult(false, new ReportConfig(new JSONObject("{\"title\":\"level_up\"}")));
        assertEquals("level_up", Tracking.events.get(Tracking.events.size() - 1).getKey());

        Activity other = Robolectric.buildActivity(Activity.class).get();
        // Destroying an activity that is not the configured splash leaves tracking running. Only
        // after splashActivityName is set to this activity's name does the same call stop it.
        dispatcher.activityOnDestroy(other);
        assertTrue(Tracking.started);
        SplashConfig.instance().splashActivityName = other.getLocalClassName();
        dispatcher.activityOnDestroy(other);
        assertFalse(Tracking.started);
    }
}
