/*
 * Keeps one shared counter map keyed by format, reached through the SingletonBase instance.
 */
package ad.manager;

import app.singleton.SingletonBase;

import java.util.HashMap;

/** 功能：按广告形式计数已加载的广告。 */
public class AdTypeRecorder extends SingletonBase {
    public final HashMap<String, Integer> counts = new HashMap<>();

    public static AdTypeRecorder getInstance() {
        return (AdTypeRecorder) getInstance(AdTypeRecorder.class);
    }

    /**
     * The first record of a format stores 1 and each later one adds 1; a null format is also
     * counted.
     */
    public synchronized void record(String format) {
        Integer count = counts.get(format);
        counts.put(format, count == null ? 1 : count + 1);
    }
}
