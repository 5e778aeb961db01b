/*
 * Holds logging configuration state: tag, name, key and value arrays, a JSON config, a listener
 * list, per-key counters and an enabled flag. Every method body, including the constructor's init,
 * is forwarded to gdtadv with a fixed index. Static methods pass 1 and the explicit LogConfig
 * argument, while instance methods pass 0 and this, followed by their parameters in declared
 * order. The gdtadv entry point is picked by the return type: object, boolean, int or void.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are executed by the gdtadv runtime, selected by their index.
public class LogConfig {

    /**
     * Decrypted once, when the class is loaded.
     */
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{10, 58}, 122);

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which runs the constructor and thus init.
         * The field is public and not final, so it can be reassigned.
         */
        public static LogConfig INSTANCE = new LogConfig();

        public static LogConfig getInstance() {
            return INSTANCE;
        }
    }

    public String[] tags;
    public String[] names;
    public String[] keys;
    public JSONObject config;
    public String[] values;
    public CopyOnWriteArrayList<String> listeners;
    public ConcurrentHashMap<String, Integer> counters;
    public boolean enabled;

    public LogConfig() {
        // Every new instance, the holder's included, passes through runtime index 291 during
        // construction.
        init();
    }

    public static LogConfig getInstance() {
        // Does not read SingletonHolder; the returned instance and its type depend wholly on what
        // index 289 yields, and the cast fails if it is not a LogConfig.
        return (LogConfig) gdtadv.getobjresult(289, 1);
    }

    private void init() {
        gdtadv.getVresult(291, 0, this);
    }

    public static String[] getTags(LogConfig that) {
        return (String[]) gdtadv.getobjresult(286, 1, that);
    }

    public void flush() {
        gdtadv.getVresult(294, 0, this);
    }

    public void put(String module, int num) {
        gdtadv.getVresult(295, 0, this, module, num);
    }

    private boolean checkStack(StackTraceElement[] ts, String tag, int level) {
        return gdtadv.getZresult(284, 0, this, ts, tag, level);
    }

    /**
     * Static form of the stack check; it takes the instance as an argument and uses index 283,
     * while the private checkStack uses 284.
     */
    public static boolean shouldLogStack(LogConfig that, StackTraceElement[] ts, String tag, int level) {
        return gdtadv.getZresult(283, 1, that, ts, tag, level);
    }

    /**
     * Static and private overloads take the same parameters but dispatch to different indices, 282
     * and 281, so changing one does not change the other.
     */
    public static boolean shouldLog(LogConfig that, int status, StackTraceElement[] ts, String state, String[] whites, int slimit) {
        return gdtadv.getZresult(282, 1, that, status, ts, state, whites, slimit);
    }

    private boolean shouldLog(int status, StackTraceElement[] ts, String state, String[] whites, int slimit) {
        return gdtadv.getZresult(281, 0, this, status, ts, state, whites, slimit);
    }

    /**
     * The int result comes straight from the runtime for the given path; no default is applied
     * here.
     */
    public int getLevel(String pathName) {
        return gdtadv.getIresult(293, 0, this, pathName);
    }

    private boolean appendStack(StackTraceElement[] ts, StringBuilder sb, boolean upper, String whites) {
        return gdtadv.getZresult(285, 0, this, ts, sb, upper, whites);
    }

    public int indexOf(String string) {
        return gdtadv.getIresult(297, 0, this, string);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }

    private void reportMessage(String tag, String msg) {
        gdtadv.getVresult(279, 0, this, tag, msg);
    }

    private void reportError(String tag, String type, String msg, int code) {
        gdtadv.getVresult(280, 0, this, tag, type, msg, code);
    }

    private void reportWarning(String tag, String type, String msg, int code) {
        gdtadv.getVresult(288, 0, this, tag, type, msg, code);
    }

    private void reportWarning(String tag, String msg) {
        gdtadv.getVresult(287, 0, this, tag, msg);
    }

    /**
     * The callback is handed to the runtime unchanged, together with the event code and message.
     */
    private void reportEvent(int evt, String tag, String msg, int code, ReportCallback callback) {
        gdtadv.getVresult(278, 0, this, evt, tag, msg, code, callback);
    }

    private void logDebug(String msg) {
        gdtadv.getVresult(290, 0, this, msg);
    }

    private void logInfo(String msg) {
        gdtadv.getVresult(292, 0, this, msg);
    }
}
