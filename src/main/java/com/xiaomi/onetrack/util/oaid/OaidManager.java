/*
 * Supplies a process-wide cached OAID string and queries helper classes at most a bounded number
 * of times. getOaid refuses to run on the main thread and returns the cached value once it is
 * non-empty. Otherwise it asks PrimaryOaidHelper and, depending on PermissionChecker, also
 * SecondaryOaidHelper, counting each attempt toward maxRetries.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SecondaryOaidHelper;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;
import com.xiaomi.onetrack.util.ThreadUtil;

public class OaidManager {
    private static final String TAG = "";
    private static volatile OaidManager instance = null;
    private final int maxRetries = 3;
    /**
     * Incremented on every lookup attempt, whether it succeeds or not, and never reset.
     */
    private volatile int retryCount = 0;
    private volatile boolean initialized = false;
    private volatile String oaid = "";

    public OaidManager() {
    }

    /**
     * Double-checked locking. The volatile instance field keeps another thread from seeing a
     * partly built object.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized(OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }

        return instance;
    }

    // Lookups stop once this many attempts have been made
    private boolean isRetryExhausted() {
        return this.retryCount >= this.maxRetries;
    }

    public String getOaid(Context context) {
        synchronized(this.oaid) {
            // On the main thread the call fails fast: debug builds throw, and release builds log
            // and return an empty string. Callers must therefore invoke this from a worker thread.
            boolean isInit = ThreadUtil.isMainThread();
            if (isInit) {
                if (Logger.isDebug) {
                    throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                } else {
                    Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 207));
                    return "";
                }
            } else if (this.oaid != null && !this.oaid.equals("")) {
                return this.oaid;
            }  else if (this.isRetryExhausted()) {
                Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162));
                return this.oaid;
            } else {
                boolean isMipushDevice = PermissionChecker.hasPermission();
                // In this branch only the primary helper is asked and its result is returned
                // unchanged. The caller may therefore get null while the cache stores an empty
                // string.
                if (isMipushDevice) {
                    String oaid = (new PrimaryOaidHelper()).getOaid(context);
                    this.oaid = oaid == null ? "" : oaid;
                    ++this.retryCount;
                    return oaid;
                } else {
                    String oaid = (new PrimaryOaidHelper()).getOaid(context);
                    if (oaid != null && !oaid.equals("")) {
                        this.oaid = oaid;
                        ++this.retryCount;
                        return oaid;
                    } else {
                        // The secondary helper is tried only when the primary one yields null or
                        // an empty string.
                        oaid = (new SecondaryOaidHelper()).getOaid(context);
                        if (oaid != null && !oaid.equals("")) {
                            this.oaid = oaid;
                            ++this.retryCount;
                            return oaid;
                        } else {
                            // Both helpers came back empty. The attempt still counts; for example,
                            // three such calls exhaust the retries and the fourth returns empty at
                            // once.
                            ++this.retryCount;
                            return this.oaid;
                        }
                    }
                }
            }
        }
    }
}
