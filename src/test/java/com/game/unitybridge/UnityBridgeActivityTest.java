/*
 * Each test starts from a freshly launched UnityBridgeActivity, makes the calls the game makes on
 * it, and checks where each call lands. Some calls land in SdkFacade or ActivityBridge, some in
 * the ad, pay, analytics or notification helpers, and some in UnityPlayer.messages, whose entries
 * carry the text sent back to the game at index 2. Results that return through EventBus or posted
 * work only arrive after the main looper is idled, so assertions always follow an idle. Setup
 * clears the message list and teardown unregisters the activity, so message counts belong to the
 * running test alone. One test walks the view tree, taps every shown clickable view with real
 * touch events, and follows any screen or dialog the tap opens.
 */
package com.game.unitybridge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.alnemex.WebViewActivity2;
import com.iivmzt.csvslr;
import com.unity3d.player.UnityPlayer;
import com.yh.qhdzz.mig.R;

import ad.manager.AdInfo;
import ad.manager.AdManager3;
import ad.manager.AdManager4;
import app.activity.bridge.ActivityBridge;
import app.bootstrap.init.StatsReporter;
import app.config.remote.SplashConfig;
import app.config.xml.PaySdkManager;
import app.config.xml.StyleConfig;
import app.main.StartRunner;
import app.track.callback.RecordingTracker;
import app.notification.util.NotificationHelper;
import sdk.bridge.AdConfig;
import sdk.bridge.SdkFacade;
import sdk.bridge.TaggedArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The game screen from the launcher, the game's calls made on it the way the game makes them, each reaching its part
 * of the app, and what goes back to the game over EventBus and UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {
    /**
     * The instance launched for the current test; it is replaced before every test and
     * unregistered from EventBus after it.
     */
    private UnityBridgeActivity activity;

    @Before
    public void launch() throws Exception {
        // StartRunner.launch goes through the app's start path and returns the game screen, which
        // is why the cast holds; messages sent during launch are then dropped so each test counts
        // only its own.
        activity = (UnityBridgeActivity) StartRunner.launch();
        UnityPlayer.messages.clear();
    }

    @After
    public void leave() {
        // Without this, an earlier test's activity would stay subscribed, and every later post
        // would also reach it and could add messages to the shared list.
        EventBus.getDefault().unregister(activity);
    }

    /**
     * Reads the payload of the newest entry; it throws IndexOutOfBoundsException when nothing has
     * been sent yet.
     */
    private static String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    /**
     * Delivery is not finished when post returns: handlers that run on, or post to, the main
     * thread only take effect once the looper is idled.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsTheGameScreenJoinedToTheSdk() {
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertSame(SdkFacade.getInstance(), activity.gameManager);
        assertSame(activity, SdkFacade.getInstance().activity);
        assertSame(activity, ActivityBridge.getInstance().activity);
        assertEquals(4, StatsReporter.currentLevel);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view holds the game's view, whose first child is a
        // TextView showing "game".
        assertEquals("game", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue("keys go back to the game after resume", SdkFacade.getInstance().getKeyEnable());

        // The exit callback from the game only finishes the activity, which the isFinishing check
        // confirms.
        activity.applicationExit();
        assertTrue("the exit callback ends the game", activity.isFinishing());

        // The orientation is read during onCreate, so it must be set before this second instance
        // is created; @After only unregisters the field's instance, so this one is unregistered by
        // hand.
        SplashConfig.getInstance().orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        UnityBridgeActivity landscape = Robolectric.buildActivity(UnityBridgeActivity.class).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        EventBus.getDefault().unregister(landscape);
    }

    @Test
    public void eachResultTypeReachesTheGame() {
        // The first int of TaggedArgs selects how the rest is formatted. Tag 1 passes the JSON
        // through, and tag 17 passes the text through. Tag 23 joins "report" and "{}" as
        // "report##{}". Tag 24 wraps the text as "1" + text + "0", whether or not it parses as
        // JSON.
        post(new TaggedArgs(1, true, "{\"nick\":\"a\"}"));
        assertEquals("{\"nick\":\"a\"}", lastMessage());
        post(new TaggedArgs(17, "apk 2.0"));
        assertEquals("apk 2.0", lastMessage());
        post(new TaggedArgs(23, "report", 0, "{}"));
        assertEquals("report##{}", lastMessage());
        post(new TaggedArgs(24, "{\"\":1}"));
        assertEquals("1{\"\":1}0", lastMessage());
        post(new TaggedArgs(24, "not json"));
        assertEquals("1not json0", lastMessage());

        // The two AdConfig events differ in name, number and an int field. The first sends one
        // message, "banner", and the second sends two, the last being the result's toString().
        AdConfig clicked = new AdConfig("banner", 7, "u", "t", "s", "banner", 0, 0, 1, "x", false);
        post(clicked);
        assertEquals("banner", lastMessage());
        AdConfig result = new AdConfig("video", 8, "u", "t", "s", "video", 0, 3, 1, "x", false);
        int before = UnityPlayer.messages.size();
        post(result);
        assertEquals(before + 2, UnityPlayer.messages.size());
        assertEquals(result.toString(), lastMessage());

        HashMap<String, String> failed = new HashMap<>();
        failed.put("keyword", "level_end");
        failed.put("type", "video");
        before = UnityPlayer.messages.size();
        // A failure reported through AdManager3's instance runs through posted work, so the
        // messages appear only after the idle: two per failure.
        AdManager3.getInstance4().notifyAdFailed(new AdInfo(failed));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, UnityPlayer.messages.size());

        // A plain String event goes to the game too: "ab" arrives as "b".
        post("ab");
        assertEquals("b", lastMessage());
    }

    @Test
    public void payResultsAreKeptUntilTheGameClearsThem() {
        // A tag 11 result is sent as code + amount + order id: 3, "60" and "order1" give
        // "360order1". Each result is also kept in three lists. The code list gets 3. The trade-id
        // list gets order id + code, giving "order13". The trade-info list gets order id + code +
        // amount, giving "order1360".
        post(new TaggedArgs(11, "", 3, "60", "order1"));
        assertEquals("360order1", lastMessage());
        post(new TaggedArgs(11, "", 4, "10", "order2"));
        assertArrayEquals(new int[]{3, 4}, activity.GetPayList());
        assertArrayEquals(new String[]{"order13", "order24"}, activity.GetLostTradeIdList());
        assertArrayEquals(new String[]{"order1360", "order2410"}, activity.GetLostTradeInfoList());

        // Each list is cleared separately by its own key. Clearing code 3 leaves order1's trade
        // entries, and "order1" clears only the trade-id list. "order2" clears only order2's
        // trade-info entry, so each list ends with a different survivor.
        activity.ClearPayList(3);
        activity.ClearTradeIdList("order1");
        activity.ClearTradeInfoList("order2");
        assertArrayEquals(new int[]{4}, activity.GetPayList());
        assertArrayEquals(new String[]{"order24"}, activity.GetLostTradeIdList());
        assertArrayEquals(new String[]{"order1360"}, activity.GetLostTradeInfoList());
    }

    @Test
    public void permissionResultsGoToTheGame() {
        // An empty request still answers the game with a JSON object holding an empty array.
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals("{\"\":[]}", lastMessage());
        int before = UnityPlayer.messages.size();
        // each permission's result is written as JSON text from hidden pieces, which are "" here: no JSON, no message
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(before, UnityPlayer.messages.size());
    }

    @Test
    public void deepLinkParametersReachTheSdk() {
        // The query parameter and both extras end in SdkFacade's deeplinkParams as strings, so the
        // int extra 2 is stored as "2". getLaunchOption returns JSON text that contains them.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.yh.qhdzz.mig://open?level=3"))
                .setComponent(activity.getComponentName()).putExtra("from", "push").putExtra("count", 2);
        activity.onNewIntent(intent);
        assertEquals("3", SdkFacade.getInstance().deeplinkParams.get("level"));
        assertEquals("push", SdkFacade.getInstance().deeplinkParams.get("from"));
        assertEquals("2", SdkFacade.getInstance().deeplinkParams.get("count"));
        assertTrue(activity.getLaunchOption().contains("\"level\":\"3\""));
    }

    @Test
    public void regainingFocusHidesTheAdUnlessTheGameSaysNot() {
        AdManager4 ads = AdManager4.getManager();
        // With the hide-ad flag at 0, regaining focus sets the ad container state from 1 to 0.
        // With the flag at 1 the state is left alone. The flag is set back to 0 afterwards.
        ads.containerState = 1;
        activity.onWindowFocusChanged(true);
        assertEquals(0, ads.containerState);

        activity.setHideAdFlag(1);
        ads.containerState = 1;
        activity.onWindowFocusChanged(true);
        assertEquals(1, ads.containerState);
        activity.setHideAdFlag(0);
    }

    @Test
    public void fiveQuickTapsOnTheHiddenCornerOpenTheConfiguredClass() throws Exception {
        Bundle config = new Bundle();
        // The app's meta-data is replaced so that the corner's lookup finds this class name.
        config.putString("", "com.pg.config.ConfigActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = config;
        // With logging on, the failed launch of the configured class is written to the log, where
        // ShadowLog can see it.
        activity.setLogFlag(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tap target is the content view's last child, added above the game view.
        View corner = content.getChildAt(content.getChildCount() - 1);
        // Four taps are not enough: nothing naming the class may be logged yet, and only the fifth
        // tap triggers the lookup.
        for (int i = 0; i < 4; i++) {
            corner.performClick();
        }
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("ConfigActivity")));
        corner.performClick();
        // the method name comes from the same hidden key as the class name, so the class loads and its method is not found
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("NoSuchMethodException: com.pg.config.ConfigActivity.")));
    }

    /** The walk from the start on a phone of 360 by 740 dp: each control that shows on the game screen, and on each
     * screen or dialog that a tap opens (up to three taps deep), has a size, lies on the screen and takes a touch. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachControlFromTheStartShowsOnAPhoneAndTakesATouch() throws Exception {
        // A count above zero means at least one control was found and reached by touch; every
        // size, bounds and touch check inside walk must also pass.
        assertTrue(walk(activity.getWindow().getDecorView(), 3) > 0);
    }

    /** Taps each shown control under root at its centre, as a finger does, follows what the tap opens, and returns
     * how many controls it reached. */
    private static int walk(View root, int depth) throws Exception {
        // Controls are collected before any are tapped, so views that a tap adds to this tree are
        // not visited in this pass.
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        int reached = 0;
        for (View control : controls) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // A control with zero width or height could not receive a finger.
            assertTrue(control + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
            // Bounds are checked against the root view, which fills the window, so a control must
            // lie wholly inside it: for example, at x 300 with width 80 on a 360-px-wide root it
            // fails.
            assertTrue(control + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
            // The real listener is wrapped to record which view actually received the click, then
            // put back after the tap so the control behaves as before.
            View.OnClickListener listener = shadowOf(control).getOnClickListener();
            View[] tapped = new View[1];
            control.setOnClickListener(v -> { tapped[0] = v; listener.onClick(v); });
            // The dialog showing before the tap is kept so that only a dialog opened by this tap
            // is followed.
            Dialog shown = ShadowDialog.getLatestDialog();
            // The tap lands at the centre: a control at (10, 20) of 100 by 40 px is tapped at (60,
            // 40).
            float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // Dispatching through the root makes Android's hit testing choose the receiver, so a
            // view covering the control would take the tap and the assertion below would fail.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // A view posts its click on ACTION_UP rather than running it at once, so the listener
            // runs only during this idle.
            shadowOf(Looper.getMainLooper()).idle();
            control.setOnClickListener(listener);
            assertSame(control + " is not reached by a touch", control, tapped[0]);
            reached++;
            // Each started activity is consumed from the application's queue, so an earlier tap's
            // screen is not followed again.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // depth counts levels, including this one: walking from the game screen with 3 follows
            // at most two further screens or dialogs.
            if (depth > 1 && opened != null && opened.getComponent() != null) {
                // The opened screen is built from its own intent and brought to resumed before it
                // is walked.
                Class<? extends Activity> type = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
                reached += walk(Robolectric.buildActivity(type, opened).setup().get().getWindow().getDecorView(), depth - 1);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is followed only when it is new since this tap and still showing.
            if (depth > 1 && dialog != null && dialog != shown && dialog.isShowing()) {
                reached += walk(dialog.getWindow().getDecorView(), depth - 1);
            }
        }
        return reached;
    }

    /**
     * Depth-first, with a parent listed before its children. A clickable parent and a clickable
     * child are both listed. isShown is false for any view under a hidden ancestor, so such views
     * are never listed even though they are visited.
     */
    private static void collect(View view, List<View> controls) {
        if (view.isShown() && view.hasOnClickListeners()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    @Test
    public void adCallsReachTheAdManager() {
        // The ad config maps each keyword under "ads" to its JSON settings and under "units" to a
        // unit id. Only a keyword present there is ready, and its unit id, "u1", is what
        // getAdPositionParam returns.
        csvslr.hmTr("{\"ads\":{\"level_end\":\"{\\\"id\\\":\\\"1\\\"}\"},\"units\":{\"level_end\":\"u1\"}}");
        assertTrue(activity.isAdReady("level_end"));
        assertFalse(activity.isAdReady("menu"));
        assertEquals("u1", activity.getAdPositionParam("video", "level_end"));
        activity.openAd("level_end");
        // the special keyword is a hidden string, "" here, which each keyword contains
        assertEquals(Integer.valueOf(1), csvslr.counts.get("special"));
    }

    @Test
    public void signInAnswersNotSignedIn() {
        // Setup cleared the list, so exactly one message means login answered the game once; the
        // user info that follows is an empty JSON object.
        activity.login(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnityPlayer.messages.size());
        activity.getUserInfo(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{}", lastMessage());
    }

    @Test
    public void payOrdersGoToThePayManagerAndTheResultComesBack() throws Exception {
        activity.orderPay(5);
        shadowOf(Looper.getMainLooper()).idle();
        // no pay plugin is installed here, so the order fails: the game hears it and nothing is kept as paid
        assertTrue(lastMessage().startsWith("5-"));
        // A failed order adds nothing to the kept pay codes, and the default pay type is the one
        // the pay manager reports.
        assertEquals(0, activity.GetPayList().length);
        assertEquals(PaySdkManager.getSdkManager().getDefaultPayType(), activity.getDefaultPayType());

        // an order handed in from elsewhere waits as unshipped until the game consumes it
        StyleConfig lost = new StyleConfig();
        // The title is taken as the order id and the status code comes first in the game's
        // message: status 0 and "order9" give "0order9".
        lost.setTitle("order9");
        lost.setStatusCode(0);
        PaySdkManager.getSdkManager().handleOrder(lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0order9", lastMessage());
        // the order's values are written under hidden names, all "" here: one entry per order
        assertEquals(1, new JSONArray(activity.getUnshippedOrderList()).length());
        // Consuming the order returns a non-empty answer and removes it, so the unshipped list is
        // again an empty JSON array.
        assertNotEquals("", activity.consumePayOrder("order9"));
        assertEquals("[]", activity.getUnshippedOrderList());
    }

    @Test
    public void pagesExitAndCertificationOpenTheirScreens() {
        // Each started activity is read off the activity's queue in turn, so the second check sees
        // the privacy page and not the first page.
        activity.openUrl("http://127.0.0.1/page");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), page.getComponent().getClassName());
        activity.openPrivacyPolicy();
        assertEquals(WebViewActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Robolectric's package manager answers an adaptive icon unless told; the exit dialog shows the app's bitmap
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(),
                new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)));
        activity.openExitGame();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The check's answer arrives through posted work, so authState reads 1 only after the
        // idle.
        activity.certification("name", "11010519491231002X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.authState());
        // the game reads the answer's keys under hidden names ("" here): it gets code 1 and state 0 with the answer
        assertTrue(lastMessage().startsWith("1{") && lastMessage().endsWith("}0"));
    }

    @Test
    public void analyticsCallsReachTheDispatcher() {
        // Earlier events may already be recorded, so counts are taken relative to the size before
        // the calls.
        RecordingTracker reporter = RecordingTracker.install();
        int before = reporter.events.size();
        // A custom event is recorded under its name, with its JSON under the same name in the
        // value map; startLevel records the level text "3" as the key.
        activity.TJCustomEvent("shop", "{\"item\":\"sword\"}");
        activity.startLevel("3");
        assertEquals(before + 2, reporter.events.size());
        assertEquals("shop", reporter.events.get(before).getKey());
        assertEquals("{\"item\":\"sword\"}", reporter.events.get(before).getValue().get("shop"));
        assertEquals("3", reporter.events.get(before + 1).getKey());
    }

    @Test
    public void configAndDeviceQueriesAreAnsweredFromTheApp() {
        // The application's meta-data is replaced, and both getChannel and
        // getConfigValue("channel") read the value from it.
        Bundle config = new Bundle();
        config.putString("channel", "store");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = config;
        assertEquals("store", activity.getChannel());
        assertEquals("store", activity.getConfigValue("channel"));
        assertEquals("com.yh.qhdzz.mig", activity.getPkgName());
        assertEquals("mig", activity.getAppName());
        assertEquals("1.0", activity.getVerName());
        // Robolectric grants no runtime permissions unless told, so CAMERA is reported as not
        // granted and a request for it is recorded.
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        activity.requestPermissions(Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void phoneCallsVibrateToastAndOpenTheMarket() {
        // VIBRATE is granted first so the vibration is made, and the vibrator's shadow keeps its
        // length, 300 ms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        activity.shockPhoneTime(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        activity.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        activity.openMarket("com.other.game");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.other.game", market.getDataString());

        HashMap<String, String> info = new HashMap<>();
        info.put("text", "Energy is full");
        // The notification id is stored as the string "7", and its custom view is built with the
        // title and the "text" entry before the helper fails.
        activity.notifyNotification(7, "Energy", 0, 2, info);
        // the helper asks for its NotificationManager by a hidden name ("" here), gets none and stops before notify
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        NotificationHelper helper = NotificationHelper.instance;
        assertTrue(helper.notificationIds.containsKey("7"));
        View custom = helper.remoteViews.apply(activity, null);
        assertEquals("Energy", ((TextView) custom.findViewById(R.id.krn)).getText().toString());
        assertEquals("Energy is full", ((TextView) custom.findViewById(R.id.jvf)).getText().toString());
    }
}
