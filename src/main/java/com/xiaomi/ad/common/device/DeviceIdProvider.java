/*
 * A device ID source that reports support only when two values read through DataUtils are both
 * non-empty; the ID itself comes from DeviceIdLoader.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.DataUtils;

public class DeviceIdProvider extends DeviceIdSource {
    public static boolean isSupported() {
        return !TextUtils.isEmpty(DataUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 91)))
                && !TextUtils.isEmpty(DataUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 220)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdLoader.getDeviceId(context);
    }
}
