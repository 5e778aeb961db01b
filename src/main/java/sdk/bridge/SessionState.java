package sdk.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.Services;
import app.sdk.core.event.BaseEvent;
import app.util2.DebugLog;

public class SessionState {
    public static SessionState instance;
    public String sessionId = null;
    public int retryCount = 100;

    public SessionState() {
        Base64DecryptUtils.decrypt(new byte[]{}, 200);
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void dispatchResult(boolean result, String errMessage) {
        if (Services.videoAd != null) {
            Services.videoAd.onResult(result, errMessage);
        }
    }

    public void openSession(Context context, String callerID) {
        if (Services.videoAd != null) {
            Services.videoAd.load(context, callerID);
            Services.videoAd.setCallback(retryCount, new BaseEvent() {
            });
        } else {
            DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 132));
        }

    }

    public void setCallback(SessionState.SessionCallback callback) {
    }

    public interface SessionCallback {
    }
}
