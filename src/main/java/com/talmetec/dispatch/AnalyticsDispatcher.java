/*
 * Fans analytics calls out to a list of AnalyticsSdk plugins that is filled once, from config
 * entries, when applicationAttachBaseContext runs; every other public method loops over that list,
 * so calls made before it reach no plugin. Several methods also forward a named event to
 * SessionTracker through forwardBehaviorEvent, which probes only once whether SessionTracker can
 * be obtained and remembers the outcome in sdkState. The single instance is obtained from
 * SingletonBase through getInstance. init runs at most once per instance, initialises each plugin,
 * then sends startup events through event, one of them only when an MmkvStore int reads 0.
 */
package com.talmetec.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.singleton.SingletonBase;
import app.track.callback.SessionTracker;
import app.util2.AssetArchiveReader;
import app.util2.MmkvStore;
import app.util2.UsageTimer;
import app.sdk.config.ConfigManager;
import app.analytics.bridge.AnalyticsSdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends SingletonBase {
    /**
     * 分析插件列表
     */
    private final List<AnalyticsSdk> plugins = new ArrayList<AnalyticsSdk>();
    /**
     * -1 means not yet probed, 0 means the probe started or failed, 1 means
     * SessionTracker.getInstance succeeded; only forwardBehaviorEvent changes it.
     */
    private int sdkState = -1;
    /**
     * Set by the first init call so later calls skip plugin init and the startup events.
     */
    private boolean initialized = false;

    /**
     * 加载配置中列出的第三方插件
     */
    private void loadPlugins(Context context) {
        // Distinct plugin class names in first-seen order.
        List<String> configList = new ArrayList<String>();
        // 读取配置文件，获取第三方分析插件实现类的名称
        try {
            // A null or empty result leaves configList empty, so no plugin is registered.
            List<String> configs = AssetArchiveReader.readConfigEntries(context,
                    ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 1)));
            if (configs != null && configs.size() != 0) {
                // DOM实例对象
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder;
                // xml文档内容
                Document document;
                Element element;
                NodeList nodeList;
                Element nameElement;

                // Each entry is parsed as its own XML document; only the first element with the
                // tag from HexDecryptUtils supplies a class name, and entries without that tag add
                // nothing.
                for (String config : configs) {
                    // 获取xml文档
                    documentBuilder = builderFactory.newDocumentBuilder();
                    // getBytes uses the platform default charset.
                    document = documentBuilder.parse(new ByteArrayInputStream(config.getBytes()));
                    element = document.getDocumentElement();
                    if (element != null) {
                        nodeList = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 21));
                        nameElement = (Element) nodeList.item(0);
                        // Names are compared by text content, so an entry repeating an earlier
                        // class name adds nothing.
                        if (nameElement != null && !configList.contains(nameElement.getTextContent())) {
                            configList.add(nameElement.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // 注册找到的插件
        for (String config:configList) {
            // Runs even after a caught parse exception, so names gathered before the failing entry
            // are still registered, while later entries are not read.
            registerPlugin(config, context);
        }
    }

    /**
     * 向插件列表中加入一个第三方插件
     * @param className 第三方插件的类名
     */
    private void registerPlugin(String className, Context context) {
        if (className == null) {
            return;
        }
        // Plugin classes must be visible to the loader of this class.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AnalyticsSdk> baseClass = AnalyticsSdk.class;
            Class<?> pluginClass = classLoader.loadClass(className);

            // Classes not implementing AnalyticsSdk are skipped; newInstance needs an accessible
            // no-arg constructor, and any failure, such as a missing class or a throwing
            // constructor, is swallowed so that plugin is simply absent.
            if (baseClass.isAssignableFrom(pluginClass)) {
                AnalyticsSdk analyzePlugin = (AnalyticsSdk) pluginClass.newInstance();
                plugins.add(analyzePlugin);
            }
        } catch (Exception e) {
            //此处不应该异常
        }
    }

    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) SingletonBase.getInstance(AnalyticsDispatcher.class);
    }

    public void forwardBehaviorEvent(String eventId,HashMap<String,String> attributes) {
        // State becomes 0 before probing, so if getInstance throws it stays 0 and later calls
        // neither retry nor forward anything.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                SessionTracker.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (sdkState == 1) {
            // Attributes may be null here, as several callers pass null.
            SessionTracker.getInstance().sendEvent(eventId, attributes);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each forwarding loop runs plugins in registration order with no catch, so an exception
        // from one plugin stops the rest and reaches the caller.
        for (AnalyticsSdk sdk : plugins) {
            sdk.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // The only place plugins are loaded, so this must run before the other methods for their
        // calls to reach any plugin.
        loadPlugins(application);
        for (AnalyticsSdk sdk : plugins) {
            sdk.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.applicationOnCreate(application);
        }
    }

    public void bonus(double v, int i) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.bonus(v, i);
        }
    }

    public void bonus(String s, int i, double v, int i1) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.bonus(s, i, v, i1);
        }
    }

    public void buy(String s, int i, double v) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.buy(s, i, v);
        }
    }

    public void event(Context context, String s) {
        // TextUtils.isEmpty also covers null; names starting with the prefix from
        // Base64DecryptUtils get elapsed-time attributes and go through the map overload, while
        // any other name goes to each plugin's event(Context, String) and to SessionTracker with
        // null attributes.
        if (!TextUtils.isEmpty(s) && s.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
            HashMap<String, String> params = new HashMap<String, String>();
            int seconds = UsageTimer.getShared().getSecondsSinceInit();
            // Caps the time at 40: with 75 seconds the entry holds "40" plus a second fixed pair,
            // and with 12 seconds "12" goes under a different key and no extra pair is added.
            if (seconds > 40) {
                String timeSince = "" + 40;
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), timeSince);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 163));
            } else {
                String timeSince = "" + seconds;
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), timeSince);
            }
            // The uncapped count is always added under a further key, so with 75 seconds this
            // entry holds "75".
            String timeSince = "" + seconds;
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 108), timeSince);
            event(context, s, params);
        } else {
            // 向插件发送事件
            for (AnalyticsSdk sdk : plugins) {
                sdk.event(context, s);
            }
            // 转发行为事件
            forwardBehaviorEvent(s,null);
        }
    }

    public void event(Context context, String s, String s1) {
        // A null value falls back to the two-argument form, so no attribute map is built.
        if (s1 == null) {
            event(context, s);
            return;
        }
        // 向插件发送事件
        for (AnalyticsSdk sdk : plugins) {
            sdk.event(context, s, s1);
        }
        // 转发行为事件
        HashMap<String,String> attributes = new HashMap<String, String>(1);
        // The event name doubles as the attribute key, so event(ctx, "x", "y") forwards {x=y}.
        attributes.put(s,s1);
        forwardBehaviorEvent(s,attributes);
    }

    public void event(Context context, String s, HashMap<String, String> hashMap) {
        try {
            // A null hashMap throws here and is caught below; any exception skips the remaining
            // plugins and the forward, and each plugin and SessionTracker receive separate copies
            // so one cannot change what another sees.
            HashMap<String,String> attributes = new HashMap<String, String>(hashMap);
            // 向插件发送事件
            for (AnalyticsSdk sdk : plugins) {
                sdk.event(context, s, new HashMap<String, String>(attributes));
            }
            // 转发行为事件
            forwardBehaviorEvent(s,new HashMap<String, String>(attributes));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike event, the caller's map goes to plugins as is, and nothing is forwarded to
     * SessionTracker.
     */
    public void eventValue(Context context, String s, HashMap<String, String> hashMap, int i) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.eventValue(context, s, hashMap, i);
        }
    }

    public void failLevel(String s, String s1) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.failLevel(s, s1);
        }
        // SessionTracker gets the prefix joined with the level id s; s1 goes only to plugins.
        forwardBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 69)+ s,null);
    }

    public void finishLevel(String s, String s1) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.finishLevel(s, s1);
        }
        forwardBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 102)+ s,null);
    }

    public void init(Context context) {
        if (!initialized) {
            // Set before the loops, so a nested init call from a plugin or event returns at once.
            initialized = true;
            for (AnalyticsSdk sdk : plugins) {
                sdk.init(context);
            }
            int i = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 167), 0);
            // The event below is sent only when the stored int reads 0, after 1 is written through
            // MmkvStore.
            if (i == 0) {
                MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 80), 1);
                    this.event(context, HexDecryptUtils.decrypt(new byte[]{}, 28));
            }
            // Sent once per instance, on the first init call.
            this.event(context, Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }
    }

    public void limitedEvent(Context context, String s, HashMap<String, String> hashMap) {
        // A null map is replaced; a caller's non-null map is changed in place and keeps the four
        // entries added below.
        if (hashMap == null) {
            hashMap = new HashMap();
        }

        String stringValue = az.MiCigSx();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 101), stringValue);
        // Numeric results from az are turned into strings by concatenating with "".
        String firstNumber = az.ucbyHBJVOjOLLljUJiy() + "";
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), firstNumber);
        String otherNumber = az.yreHPWAXsI() + "";
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), otherNumber);
        otherNumber = az.gPmWJb() + "";
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), otherNumber);

        // Only plugins receive this event; SessionTracker is not called.
        Iterator iterator = plugins.iterator();

        while(iterator.hasNext()) {
            AnalyticsSdk sdk = (AnalyticsSdk)iterator.next();
            sdk.event(context, s, hashMap);
        }
    }



    public void onPageEnd(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onPageEnd(s);
        }
    }

    public void onPageStart(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.onPageStart(s);
        }
    }

    public void pay(double v, double v1, int i) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.pay(v, v1, i);
        }
    }

    public void pay(double v, String s, int i, double v1, int i1) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.pay(v, s, i, v1, i1);
        }
    }

    public void profileSignIn(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.profileSignIn(s);
        }
    }

    public void profileSignIn(String s, String s1) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.profileSignIn(s, s1);
        }
    }

    public void profileSignOff() {
        for (AnalyticsSdk sdk : plugins) {
            sdk.profileSignOff();
        }
    }

    public void setAccountId(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.setAccountId(s);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int i) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.setPlayerLevel(i);
        }
        // The level number is appended to the prefix, so level 5 forwards the prefix followed by
        // "5".
        forwardBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 10)+ i,null);
    }

    public void startLevel(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.startLevel(s);
        }
        // SessionTracker gets the prefix joined with the level id; plugins get s alone.
        forwardBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 136)+ s,null);
    }

    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsSdk sdk : plugins) {
            // The same map object reaches every plugin, so a change made by one is seen by the
            // next.
            sdk.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String s) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.trackCustomParameter(s);
        }
    }

    public void use(String s, int i, double v) {
        for (AnalyticsSdk sdk : plugins) {
            sdk.use(s, i, v);
        }
    }
}
