/*
 * Receives install broadcasts for one token and turns them into InstallListener calls. onReceive
 * drops intents whose action or token extra doesn't match, then moves work to the shared worker
 * pool. There it reads three integer extras and picks a handle method from the new-status value.
 * Each handle method logs and, if a listener is set, calls one listener method with a null
 * downloader.
 */
package app.install.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppLog;
import app.util.ThreadPools;

public class InstallReceiver extends BroadcastReceiver {
    /**
     * Read on worker-pool threads and written by setListener and clearListener, with no
     * synchronization.
     */
    public InstallListener listener;
    /**
     * Compared with the token extra of each broadcast; only intents whose token matches are
     * processed.
     */
    public String token;

    public InstallReceiver(String token) {
        this.token = token;
    }

    /**
     * Each handle method copies the field into a local before the null check, so a clearListener
     * between the check and the call cannot cause a NullPointerException.
     */
    public final void handleStart() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                Base64DecryptUtils.decrypt(new byte[]{}, 30));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    public final void handleProgress(int progress) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 18),
                HexDecryptUtils.decrypt(new byte[]{}, 37));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onError(null, progress);
        }
    }

    public final void handleFailed() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 15),
                HexDecryptUtils.decrypt(new byte[]{}, 156));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onFileReady(null, null);
        }
    }

    public final void handleInstalled() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 134),
                HexDecryptUtils.decrypt(new byte[]{}, 234));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    public final void handleStatus(int status) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 221),
                HexDecryptUtils.decrypt(new byte[]{}, 46));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onStatusChanged(null, status);
        }
    }

    public final void handleCode(int code) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 207),
                HexDecryptUtils.decrypt(new byte[]{}, 160));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(code);
        }
    }

    /**
     * The only way to remove a listener, since setListener ignores null and keeps the current one.
     */
    public void clearListener() {
        this.listener = null;
    }

    public final void handleCancel() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1),
                Base64DecryptUtils.decrypt(new byte[]{}, 181));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public void setListener(InstallListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public final void handlePaused() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                Base64DecryptUtils.decrypt(new byte[]{}, 198));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onPaused(null);
        }
    }

    public final void handleSuccess() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                Base64DecryptUtils.decrypt(new byte[]{}, 187));

        InstallListener listener = this.listener;
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction can be null or empty; both are rejected before the action string is compared
        // below.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();

        if (!Base64DecryptUtils.decrypt(new byte[]{}, 83).equals(action)) {
            return;
        }

        String token = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 163));

        // TextUtils.equals treats two nulls as equal, so a receiver built with a null token
        // accepts intents carrying no token extra.
        if (!TextUtils.equals(this.token, token)) {
            return;
        }

        // Listener calls run on the worker pool rather than the thread that delivered the
        // broadcast, so listeners must not assume the main thread; the runnable reads the captured
        // intent there.
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // Missing extras default to Integer.MIN_VALUE; a missing new status matches no
                // case below, so the broadcast is only logged.
                int newStatus = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 204), Integer.MIN_VALUE);

                int oldStatus = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0), Integer.MIN_VALUE);

                int downloadStatus = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 108), Integer.MIN_VALUE);

                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 70), new Object[]{});

                // Unlisted values such as 0 or -1 match no case and call nothing. Example: new
                // status -3 with download status 40 calls handleCode(40), which reaches
                // listener.onProgress(40).
                switch (newStatus) {
                    case -8:
                        handleCancel();
                        break;
                    case -3:
                        handleCode(downloadStatus);
                        break;
                    case -2:
                        handleProgress(downloadStatus);
                        break;
                    case 1:
                        handleInstalled();
                        break;
                    case 2:
                        handleFailed();
                        break;
                    // For new status 4 the listener receives onInstallSuccess and then
                    // onInstallStart, in that order, because this case runs on into case 3.
                    case 4:
                        handleSuccess();
                        // 无 break，继续执行 case 3
                    case 3:
                        handleStart();
                        break;
                    // Status 5 is split by the download status: -3 calls handlePaused, -2 calls
                    // handleStatus with the old status, anything else does nothing. Example: old
                    // status 2 with download status -2 ends in listener.onStatusChanged(null, 2).
                    case 5:
                        if (downloadStatus == -3) {
                            handlePaused();
                        } else if (downloadStatus == -2) {
                            handleStatus(oldStatus);
                        }
                        break;
                }
            }
        });
    }
}
