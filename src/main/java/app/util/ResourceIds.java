/*
 * Each typed getter passes its resource type name to getId, which looks the name up in this app's
 * package through the context from AppState. A name that isn't found gives 0, so callers must
 * check for 0 before they use the id.
 */
package app.util;

import android.content.Context;

/** 功能：按名称查找本应用的资源 id（getIdentifier），找不到时为 0。 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /** 功能：控件 id。 */
    public static int getTypeTwoId(String name) {
        return getId(name, "id");
    }

    /** 功能：布局 id。 */
    public static int getTypeFiveId(String name) {
        return getId(name, "layout");
    }

    /** 功能：样式 id。 */
    public static int getTypeThreeId(String name) {
        return getId(name, "style");
    }

    /** 功能：颜色 id。 */
    public static int getTypeSixId(String name) {
        return getId(name, "color");
    }

    /** 功能：动画 id。 */
    public static int getTypeSevenId(String name) {
        return getId(name, "anim");
    }

    /** 功能：图片 id。 */
    public static int getTypeEightId(String name) {
        return getId(name, "drawable");
    }

    public static int getId(String name, String type) {
        // If AppState gives no context, the next line fails with a NullPointerException.
        Context context = AppState.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
