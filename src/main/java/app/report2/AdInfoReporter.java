/*
 * Sends ad info through StatsReporter and resets two stored counters once per formatted date.
 * reportAdInfo writes the session id, ad param and extra into a shared static map from BaseAdInfo
 * and reports the whole map. reportDailyOnce compares the formatted current date with the last
 * stored one; when they differ it logs two counters, zeroes counters and stores the new date.
 */
package app.report2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.AdInfo;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MmkvStore;
import app.util2.StatsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdInfoReporter {

    public static void reportAdInfo(AdInfo mimoAdInfo) {
        // When the shared map is null, nothing is logged or reported.
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        if (adInfoMap != null) {
            String adSessionId = mimoAdInfo.getSessionId();
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 100), adSessionId);
            // String.valueOf gives a text form of the param, so a null object becomes the string
            // "null" rather than a null entry.
            String gdtAdParam2 = String.valueOf(mimoAdInfo.getAdParam());
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 24), gdtAdParam2);
            String adExtra = mimoAdInfo.getAdExtra();
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 82), adExtra);

            // The map is shared and only these three keys are overwritten, so the report carries
            // this ad's values plus any other entries already in the map.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 245) + adInfoMap;
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 153), msg);

            StatsReporter.report(
                    SdkHost.instance().getActiveContext(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 163), adInfoMap
            );
        }
    }

    public static void reportDailyOnce() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 141));
        String now = simpleDateFormat.format(new Date());
        String lastDay = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 92), "");
        // The check is plain string equality, so the reset runs on the first call after the
        // formatted date changes, and also on the first call when no date is stored yet.
        if (!now.equals(lastDay)) {

            String msg = HexDecryptUtils.decrypt(new byte[]{}, 236) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 74), 0) +
                    HexDecryptUtils.decrypt(new byte[]{}, 140) + MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 152), 0);
            DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 53), msg);

            // Counters are logged before they are zeroed, so the message holds the totals from
            // before the reset.
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 7), 0);
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 86), 0);

            // The date is formatted again before storing, so a call that runs across a date change
            // stores the later date.
            now = simpleDateFormat.format(new Date());
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 42), now);

            DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 170));
        }
    }
}
