/*
 * Computes four boolean flags once, in the static initializer, by matching build fields and values
 * fetched through ReflectCaller against fixed strings. hasPropertyMarker runs a similar check anew
 * on each call.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import app.collect.info.ReflectCaller;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RomInfo extends android.os.Build {

    public static final boolean incrementalMatched;

    public static final boolean buildTypeMatched;

    public static final boolean propertySuffixMatched;

    public static final boolean propertyContainsMatched;

    static {
        // Empty or null INCREMENTAL counts as not matched, so the regex is never run on null.
        if(!TextUtils.isEmpty(Build.VERSION.INCREMENTAL)&& Build.VERSION.INCREMENTAL.matches(HexDecryptUtils.decrypt(new byte[]{}, 70))){
            incrementalMatched=true;
        }else{
            incrementalMatched=false;
        }
        String buildType = Build.TYPE;
        // Reads incrementalMatched, so it must be computed after it; a build whose INCREMENTAL
        // matches never sets this flag.
        buildTypeMatched = HexDecryptUtils.decrypt(new byte[]{}, 151).equals(buildType) && !incrementalMatched;
        // True if either of the two looked-up values ends with its suffix; "" is passed as the
        // second argument to each lookup.
        propertySuffixMatched = ReflectCaller.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 160), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 98)) ||
                ReflectCaller.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 50), "").endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        String propertyValue = ReflectCaller.invokeWithEmptyArg(HexDecryptUtils.decrypt(new byte[]{}, 73));
        Base64DecryptUtils.decrypt(new byte[]{}, 1).equals(propertyValue);
        propertyContainsMatched = ReflectCaller.invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 153), "").contains(HexDecryptUtils.decrypt(new byte[]{}, 12));
        hasPropertyMarker();
    }

    public static boolean hasPropertyMarker() {
        // Not cached: each call performs the lookup again.
        return ReflectCaller.invokeWithEmptyArg(Base64DecryptUtils.decrypt(new byte[]{}, 13)).contains(Base64DecryptUtils.decrypt(new byte[]{}, 195));
    }
}
