/*
 * Loads Module classes by name through reflection, keeps the enabled ones, and tells a single
 * listener once loading is done. init does its work only on its first call: it loads every name in
 * moduleNames, then reports status 1 at once if the list is empty, or status 2 after a five-second
 * delay. The listener is called on the main thread and cleared after it fires, so it is told of at
 * most one finish.
 */
package app.module;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.singleton.SingletonBase;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager extends SingletonBase {
    /**
     * Static and empty at first; names must be added before init runs, because init reads the list
     * only once.
     */
    public static final List<String> moduleNames = new ArrayList<>();

    static {
        byte[] key = new byte[] {};
        String TAG = HexDecryptUtils.decrypt(key, 180);
    }

    public static ModuleManager sharedInstance() {
        return (ModuleManager) SingletonBase.getInstance(ModuleManager.class);
    }

    public final List<Module> modules = new ArrayList<>();
    public ModuleListener listener = null;
    public boolean initialized = false;
    
    public final void loadModules() {
        for (String moduleName : moduleNames) {
            loadModule(moduleName);
        }
    }

    /**
     * Returns true whenever the class loads and is a Module, even if isEnabled says no and the
     * module is not kept. Returns false for null, for a class that is not a Module, or for any
     * failure, such as a missing class or no usable no-arg constructor.
     */
    public final boolean loadModule(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (Module.class.isAssignableFrom(clazz)) {
                Module instance = (Module) clazz.newInstance();
                if (instance.isEnabled(SdkHost.instance().getApplication())) {
                    modules.add(instance);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public void scheduleDelayedFinish() {
        MainThreadPoster.postDelayed2(new Runnable() {
            @Override
            public void run() {
                notifyFinished(2);
            }
        }, 5000L);
    }

    /**
     * The status is logged before the listener check, so the log line appears even when no
     * listener is set.
     */
    public void notifyFinished(int status) {
        String str = HexDecryptUtils.decrypt(new byte[] {}, 49);
        String TAG = str;
        byte[] key = new byte[] {};
        String msg = Base64DecryptUtils.decrypt(key, 79) + status;
        DebugLog.i(TAG, msg);
        ModuleListener listener = this.listener;
        if (listener == null) {
            return;
        }
        if (status == 2) {
            String str2 = HexDecryptUtils.decrypt(new byte[] {}, 152);
            DebugLog.i(str2, HexDecryptUtils.decrypt(new byte[] {}, 100));
        }
        MainThreadPoster.postToMain(new Runnable() {
            @Override
            public void run() {
                // The listener is read again inside the posted task, since it may have been
                // replaced or cleared between posting and running.
                ModuleListener l = ModuleManager.this.listener;
                if (l != null) {
                    l.onFinished();
                    ModuleManager.this.listener = null;
                }
            }
        });
    }

    public interface ModuleListener {
        void onFinished();
    }

    public interface ModuleMarker {
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadModules();
        if (moduleNames.size() > 0) {
            scheduleDelayedFinish();
        } else {
            notifyFinished(1);
        }
    }
}
