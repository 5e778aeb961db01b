/*
 * Reads a type id from settings and derives predicates and display names from it. loadTypeId is
 * the single source for the other methods and overwrites the static cachedType on every call, so
 * cachedType holds the id from the most recently looked-up key. Values of 10000 or more are
 * resolved indirectly through PositionIdMapper.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.position.PositionIdMapper;

import java.util.HashMap;
import java.util.Map;

public class ConfigTypes {
    public static Integer cachedType;
    public static Map<Integer, String> typeNames;

    public static int loadTypeId(String key) {
        cachedType = SdkContext.getInstance().getSettings().getInt(key, 0);
        // Example: a setting of 3 returns 3. A setting of 12345 looks up "12345" in
        // PositionIdMapper and returns 0 if that key is absent.
        if (cachedType < 10000) {
            return cachedType;
        }
        cachedType = PositionIdMapper.getInstance()
                .getInt(String.valueOf(cachedType), 0);
        return cachedType;
    }

    public static boolean isZero(double value) {
        return value == 0;
    }

    public static boolean isBetweenZeroAndOne(double value) {
        return value > 0 && value < 1;
    }

    public static boolean isCustomType(String key) {
        int listType = loadTypeId(key);
        // A missing setting gives 0, which is not custom, and 2 is also excluded. Ids such as 1, 3
        // and 4 count as custom.
        return listType != 0 && listType != 2;
    }

    public static boolean isTypeFour(String key) {
        return loadTypeId(key) == 4;
    }

    public static String getTypeName(String key) {
        // Names exist only for ids 2, 3 and 4. Any other id, including an unset 0, returns null.
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{-124, -59}, 197));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 220));
            typeNames.put(4, HexDecryptUtils.decrypt(new byte[]{}, 19));
        }
        return typeNames.get(loadTypeId(key));
    }
}
