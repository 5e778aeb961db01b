/*
 * Rate limiter that refills capacity tokens per minute of elapsed real time and takes one token
 * per call. A lastRefreshTime of -1 marks the first call, which only records the time and consumes
 * no token. A true result means the bucket was empty.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class TokenBucket {
    public final int capacity;
    public long lastRefreshTime = -1;
    public int tokens;

    public TokenBucket(int capacity) {
        this.capacity = capacity;
        this.tokens = this.capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean refillAndIsEmpty() {
        // 上次补充令牌的时间
        long sinceLastRefillTime = lastRefreshTime;

        long currentTime = SystemClock.elapsedRealtime();
        if (sinceLastRefillTime == -1) {
            lastRefreshTime = currentTime;
        } else {
            sinceLastRefillTime = lastRefreshTime;

            // 补充的令牌数
            double newTokens = (currentTime - sinceLastRefillTime) * (this.capacity / 60000d);
            LogUtils.log(
                    HexDecryptUtils.decrypt(new byte[]{}, 47) +
                            this.tokens + Base64DecryptUtils.decrypt(new byte[]{}, 251) + newTokens);

            // only whole tokens are added; the time of the remainder counts towards the next one
            int wholeTokens = (int) newTokens;
            this.tokens += wholeTokens;
            // Advances only by the time the whole tokens are worth. At capacity 60, 2 tokens move
            // the time 2000 ms forward, so the remaining 500 ms counts towards the next refill.
            lastRefreshTime = sinceLastRefillTime + (long) (wholeTokens * 60000d / capacity);
            // On overflow the count is clamped to capacity and the time resets to now, which drops
            // any leftover fraction.
            if (this.tokens > capacity) {
                this.tokens = capacity;
                lastRefreshTime = currentTime;
            }
            if (this.tokens >= 1) {
                this.tokens--;
            } else {
                return true;
            }
        }

        return false;
    }
}
