/*
 * Builds a single string that alternates fixed text segments with values that az.SgYHsAifbdkOqAo
 * takes from the given map under six keys. The string ends with the current time passed through
 * az.lxXszNoEheANScz.
 */
package app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

public class ReportBuilder {

    /**
     * The map lookups run left to right in the order they are appended, so an exception from any
     * az call stops the build at that segment.
     */
    public static void buildReport(HashMap checker) {
        StringBuilder batch = new StringBuilder();
        batch.append(Base64DecryptUtils.decrypt(new byte[]{}, 1))
                .append(az.SgYHsAifbdkOqAo(checker, HexDecryptUtils.decrypt(new byte[]{}, 186)))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 49))
                .append(az.SgYHsAifbdkOqAo(checker, Base64DecryptUtils.decrypt(new byte[]{}, 129)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 249))
                .append(az.SgYHsAifbdkOqAo(checker, Base64DecryptUtils.decrypt(new byte[]{}, 121)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 178))
                .append(az.SgYHsAifbdkOqAo(checker, HexDecryptUtils.decrypt(new byte[]{}, 161)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 234))
                .append(az.SgYHsAifbdkOqAo(checker, Base64DecryptUtils.decrypt(new byte[]{}, 199)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 161))
                .append(az.SgYHsAifbdkOqAo(checker, Base64DecryptUtils.decrypt(new byte[]{}, 11)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 19))
                .append(az.lxXszNoEheANScz(System.currentTimeMillis(), Base64DecryptUtils.decrypt(new byte[]{}, 123)));
    }


    /**
     * The body is empty, so calling it has no effect.
     */
    public static void init() {
    }
}
