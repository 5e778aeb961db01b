package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {
    private int type = 0;
    private String payload = "";

    private long timestamp = 0;
    private String appId = null;
    private String sessionId = "";
    private String userId = "";
    private int retryCount = 0;

    private final static String tag = null;

    public EventRecord() {
    }

    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.sessionId) && !TextUtils.isEmpty(this.userId);
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    244),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            79) + e.getMessage());
        }
        return false;
    }

    /** 入队列时的事件名、包名（应用 id）与数据：parseEvents 把它们放在会话 id、用户 id 与负载中。 */
    public String getEventName() {
        return this.sessionId;
    }

    public String getPackageName() {
        return this.userId;
    }

    public String getData() {
        return this.payload;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * 事件状态
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


}
