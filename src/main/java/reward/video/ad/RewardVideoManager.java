/*
 * Keeps two things for each reward ad id on one process-wide instance: the interaction listener of
 * its reward screen and a video frame bitmap. Both live in concurrent maps, so they can be read
 * and written from any thread.
 */
package reward.video.ad;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per reward ad (by id): the listener of its reward screen and the last frame of its video; release drops both.
 */
public class RewardVideoManager {
    private static final RewardVideoManager INSTANCE = new RewardVideoManager();

    public final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new ConcurrentHashMap<>();
    public final Map<Long, Bitmap> videoFrames = new ConcurrentHashMap<>();

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    public void setListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        // Null is skipped here and in setVideoFrame because ConcurrentHashMap rejects null values
        // and would throw.
        if (listener != null) listeners.put(id, listener);
    }

    public void setVideoFrame(long id, Bitmap frame) {
        if (frame != null) videoFrames.put(id, frame);
    }

    /**
     * Drops both entries for the id. An id that was never set is simply ignored.
     */
    public void release(long id) {
        listeners.remove(id);
        videoFrames.remove(id);
    }
}
