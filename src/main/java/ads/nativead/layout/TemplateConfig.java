/*
 * Reads a named asset file as text through the SdkHost app context, which must already be set.
 */
package ads.nativead.layout;

import app.bootstrap.init.SdkHost;
import app.util2.AssetTextReader;

/** 功能：模板广告的版式 JSON（形状列表与数据区域），随应用放在 assets 中，按模板名读取。 */
public final class TemplateConfig {
    private TemplateConfig() {
    }

    public static String getJson(String name) {
        return AssetTextReader.readAssetText(name, SdkHost.getInstance().getAppContext());
    }
}
