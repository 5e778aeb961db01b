/*
 * Singleton debug flag; each getInstance call refreshes debugEnabled from AppState, so the field
 * is current only right after that call.
 */
package app.core.config.debug;

import app.util.AppState;

/** 功能：应用的调试开关（与 AppState 的调试模式一致）。 */
public final class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    public boolean debugEnabled;

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        INSTANCE.debugEnabled = AppState.isDebugMode();
        return INSTANCE;
    }
}
