/*
 * Keeps one ApkDownloader per ad through a lazily created process-wide singleton, and starts that
 * downloader unless it is already downloading. obtainTask looks the ad up in the handlers map and
 * builds a downloader on a miss. It attaches a CallbackProxy around the caller's listener, then
 * starts the download with the ad's action URL and package name. CallbackProxy logs each callback
 * and passes a subset on to the wrapped listener.
 */
package app.install.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.AppLog;

import java.util.HashMap;
import java.util.Map;

public class InstallManager<T extends BaseAdInfo> {

    /**
     * Keyed by the ad object, so lookups rely on BaseAdInfo's equals and hashCode; a plain HashMap
     * with no locking of its own.
     */
    public Map<T, ApkDownloader> handlers = new HashMap<>();
    public static volatile InstallManager instance;

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads that both saw null from creating two managers.
     */
    public static InstallManager getInstance() {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager();
                }
            }
        }
        return instance;
    }


    /**
     * The listener is attached only when a downloader is first created; for an ad already in the
     * map the proxy built here goes unused and the existing downloader keeps its earlier listener.
     */
    public ApkDownloader obtainTask(Context context, T adInfo, InstallListener listener) {
        CallbackProxy useProxy = null;
        if (listener != null) {
            useProxy = new CallbackProxy(listener);
        }
        ApkDownloader handler = handlers.get(adInfo);
        if (handler == null) {
            handler = new ApkDownloader(context);
            if (useProxy != null) {
                handler.setListener(useProxy);
            }
            handlers.put(adInfo, handler);
        }

        // Checked on every call, so calling again for the same ad restarts a downloader whose
        // downloading flag is false and simply returns one that is running.
        if (!handler.downloading) {
            handler.startDownload(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return handler;
    }

    /**
     * 记录回调日志，并把部分回调转发给 listener
     */
    public static class CallbackProxy implements InstallListener {

        public InstallListener delegate;

        public CallbackProxy(InstallListener delegate) {
            this.delegate = delegate;
        }

        /**
         * onCancelled, onProgress, onInstallStart and onInstallSuccess only log; onError,
         * onStatusChanged, onFileReady, onComplete and onPaused also reach the delegate, which
         * obtainTask only ever sets to a non-null listener.
         */
        @Override
        public void onCancelled() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 184));
        }

        @Override
        public void onProgress(int progress) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 115);

            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 12), message + progress);
        }

        @Override
        public void onError(ApkDownloader handler, int errorCode) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 4), new Object[]{});
            delegate.onError(handler, errorCode);
        }

        @Override
        public void onStatusChanged(ApkDownloader handler, int newStatus) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 54), new Object[]{});
            delegate.onStatusChanged(handler, newStatus);
        }

        @Override
        public void onFileReady(ApkDownloader handler, String filePath) {
            AppLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 71), new Object[]{});
            delegate.onFileReady(handler, filePath);
        }

        @Override
        public void onComplete(ApkDownloader handler) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    Base64DecryptUtils.decrypt(new byte[]{}, 92));
            delegate.onComplete(handler);
        }

        @Override
        public void onPaused(ApkDownloader handler) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 242),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54));
            delegate.onPaused(handler);
        }

        @Override
        public void onInstallStart() {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 148),
                    HexDecryptUtils.decrypt(new byte[]{}, 48));
        }

        @Override
        public void onInstallSuccess() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                    HexDecryptUtils.decrypt(new byte[]{}, 144));
        }

    }
}
