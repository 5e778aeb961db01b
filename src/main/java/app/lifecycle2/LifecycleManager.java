/*
 * Keeps a process-wide list of plugin class names read from JSON asset files, and a list of
 * listeners that receive application and activity lifecycle events. Plugins are created by
 * reflection in two phases. applicationAttachBaseContext reads the configs and runs reInit, which
 * creates each class and calls attachContext on PluginBase instances. init later calls initPlugin
 * on the instances found in loadedPlugins, or creates them if the attach phase did not. The loops
 * in reInit and init each run at most once, and a failing class is logged or skipped so the rest
 * still load.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.singleton.SingletonBase;
import app.util2.AssetTextReader;
import app.util2.DebugLog;
import app.sdk.config.ConfigManager;
import app.bootstrap.init.SdkHost;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LifecycleManager extends SingletonBase {

    /**
     * Listeners are called in the order they were added; null entries are skipped, and a listener
     * added twice is called twice.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    private final ArrayList<String> pluginClasses = new ArrayList<String>();
    private boolean initialized = false;
    private boolean reInitialized = false;
    private PayResultListener payResultListener = null;
    /**
     * Only PluginBase instances are stored here, so any other class gets a fresh instance in each
     * phase.
     */
    private HashMap<String, PluginBase> loadedPlugins = new HashMap<String, PluginBase>();

    public static LifecycleManager getInstance() {
        return (LifecycleManager) SingletonBase.getInstance(LifecycleManager.class);
    }

    /**
     * Rebuilds the class list from scratch. The directory name comes from ConfigManager, and each
     * file with the matching suffix is read as JSON. An IOException or JSONException on any file
     * ends the whole scan but keeps the names added so far.
     */
    public void loadAssetConfigs(Context context) {
        pluginClasses.clear();//Clear all classes first
        try {
            //Read the additional configuration file for a single extension
            String directoryPath = ConfigManager.sharedInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 139));
            String[] subFiles = context.getAssets().list(directoryPath);
            if (subFiles != null && subFiles.length > 0) {
                for (String fileName : subFiles) {
                    if (fileName.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                        String configContent = AssetTextReader.readAssetText(directoryPath + Base64DecryptUtils.decrypt(new byte[]{}, 152) + fileName, context);
                        // An empty or unreadable file is skipped rather than parsed.
                        if (TextUtils.isEmpty(configContent)) {
                            continue;
                        }
                        JSONObject object = new JSONObject(configContent);
                        if (object.has(HexDecryptUtils.decrypt(new byte[]{}, 162))) {
                            pluginClasses.add(object.getString(HexDecryptUtils.decrypt(new byte[]{}, 166)));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void activityOnCreate(Activity activity) {
        // Each activity callback forwards the same way, to every non-null listener in list order.
        for (LifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityResume(activity);
            }
        }
    }

    public void addLifeCycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * Configs must be loaded before reInit, because reInit walks pluginClasses, and listeners hear
     * of the attach only after the plugins have attached. On a second call the configs are
     * reloaded, but reInit returns at once.
     */
    public void applicationAttachBaseContext(Application app) {
        loadAssetConfigs(app);
        reInit();
        for (LifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onAttachBaseContext(app);
            }
        }
    }

    public void applicationOnCreate(Application app) {
        for (LifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onAppCreate(app);
            }
        }
    }

    /**
     * Initialize plugin instances
     */
    public void init() {
        // The log line comes before the guard, so every call logs, even after initialization.
        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 111)+ pluginClasses.toString());
        if (initialized) return;
        initialized = true;
        for (String classFullName : pluginClasses) {
            initExts(classFullName);
        }
    }

    /**
     * Initialize the object
     * 1. Reflection to obtain class objects
     * 2. Instantiate the class object
     * 3. PluginBase instance initialization call
     * 4. Non-PluginBase instances get a Context method invoked by reflection
     */
    public void initExts(String classFullName) {
        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 218)+classFullName);
        // Classes are resolved with the class loader that loaded this class.
        ClassLoader classLoader = LifecycleManager.class.getClassLoader();
        Class<?> aClazz;
        try {
            // A plugin already created by reInit only gets initPlugin, and only if it has not
            // started, so initPlugin never runs twice on a stored plugin.
            if (loadedPlugins.containsKey(classFullName)) {
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 28)+ classFullName) ;
                PluginBase plugin = loadedPlugins.get(classFullName);
                if (null != plugin&&!plugin.started) {
                    DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 130));
                    plugin.initPlugin(SdkHost.instance().getApplication());
                }
                return;
            }
            // An unknown class is logged and skipped.
            aClazz = classLoader.loadClass(classFullName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Object instance;
        try {
            // newInstance needs an accessible no-argument constructor; any exception from it is
            // logged and the class is skipped.
            instance = aClazz.newInstance();
            if (instance == null) {
                return;
            }
            if (instance instanceof PluginBase) {
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 253));
                PluginBase pluginBase = (PluginBase) instance;
                //Record initialization status
                pluginBase.started = true;
                pluginBase.initPlugin(SdkHost.instance().getApplication());
                loadedPlugins.put(classFullName, pluginBase);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        try {
            // For a class that is not a PluginBase, a method declared on the class itself with one
            // Context parameter is invoked, passing the active context rather than the
            // application.
            Method method = aClazz.getDeclaredMethod(methodName, Context.class);
            if (method != null) {
                method.invoke(instance, SdkHost.instance().getActiveContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On payment callback
     */
    public void onPayResult(int code, long price) {
        // Without a registered listener the result is dropped.
        if (null != payResultListener) {
            payResultListener.onPayResult2(code, price);
        }
    }

    /**
     * Create plugin instances and attach them to the application
     */
    public void reInit() {
        if (reInitialized) return;
        reInitialized = true;
        for (String classFullName : pluginClasses) {
            ClassLoader classLoader = LifecycleManager.class.getClassLoader();
            Class<?> aClazz;
            try {
                // A class that is already stored only gets attachContext, and only if it is not
                // yet attached, which covers a name listed twice.
                if (loadedPlugins.containsKey(classFullName)) {
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 43)+ classFullName) ;
                    PluginBase plugin = loadedPlugins.get(classFullName);
                    if (null != plugin&&!plugin.attached) {
                        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 84));
                        plugin.attachContext(SdkHost.instance().getApplication());
                    }
                    continue;
                }
                aClazz = classLoader.loadClass(classFullName);
            } catch (Exception e) {
                // Unlike initExts, failures in this phase are skipped without logging.
                continue;
            }
            Object instance;
            try {
                instance = aClazz.newInstance();
                if (instance == null) {
                    continue;
                }
                if (instance instanceof PluginBase) {
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 235));
                    PluginBase pluginBase = (PluginBase) instance;
                    //Record the initialization status
                    pluginBase.attached = true;
                    pluginBase.attachContext(SdkHost.instance().getApplication());
                    loadedPlugins.put(classFullName, pluginBase);
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 127);
            try {
                // The non-PluginBase path mirrors initExts: a declared method with one Context
                // parameter, called with the active context.
                Method method = aClazz.getDeclaredMethod(methodName, Context.class);
                if (method != null) {
                    method.invoke(instance, SdkHost.instance().getActiveContext());
                }
            } catch (Exception e) {
                // failures here are ignored silently
            }
        }
    }

    /**
     * Set the payment result callback
     */
    public void setOnPayResult(PayResultListener listener) {
        // Only one listener is kept; each call replaces the previous one, and null clears it.
        payResultListener = listener;
    }

    //接口

    /**
     * Payment Callback
     */
    public interface PayResultListener {
        void onPayResult2(int code, long price);
    }

    /**
     * Application and activity lifecycle callbacks
     */
    public interface LifecycleListener {
        void onActivityCreate(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onAttachBaseContext(Application app);

        void onAppCreate(Application app);
    }

}
