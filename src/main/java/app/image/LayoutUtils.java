/*
 * Holds two static helpers: one checks a key's SHA-1 hash against two cached strings, and one
 * records a view's width in dp into a static field and shared preferences the first time the view
 * is laid out.
 */
package app.image;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.AdManager4;
import app.ui.DensityUtils;
import app.util2.HashUtils;
import app.util2.SpHelper;

public class LayoutUtils {

    public static String cachedKey = "";
    public static String cachedValue = "";


    /**
     * Returns false for null or empty input; otherwise the key is hashed and matched against
     * either cached field, so those fields must hold hash text, not raw keys, to ever match.
     */
    public static boolean isCachedToken(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) return false;
        String real = HashUtils.sha1(cacheKey);
        return cachedValue.equals(real) || cachedKey.equals(real);
    }


    /**
     * Width in dp; it stays 320 until a listener registered by adjustWidthOnLayout fires, and then
     * holds the measured width.
     */
    public static int defaultWidth = 320;

    /**
     * 在View首次布局完成后读取其宽度，换算后保存到defaultWidth和SP
     */
    public static void adjustWidthOnLayout(View view) {

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires on every layout pass, so unregistering first makes
                        // the body run once; the pixel width is then converted to dp using the
                        // current activity from AdManager4.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Activity previousActivity = AdManager4.getManager().getCurrentActivity();
                        int width = DensityUtils.pxToDp(previousActivity, view.getWidth());
                        defaultWidth = width;
                        SpHelper.putInt2(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                                HexDecryptUtils.decrypt(new byte[]{}, 208), width);
                    }
                }
        );
    }
}
