/*
 * Two boolean queries that the host answers for a keyword and an ad unit.
 */
package app.callback;

/** 功能：关键词广告开关，存放在 Services.configReader；由宿主提供。 */
public interface ConfigReader {
    boolean isKeywordEnabled(String keyword);

    boolean filterAction(boolean enabled, String keyword, String unitId);
}
