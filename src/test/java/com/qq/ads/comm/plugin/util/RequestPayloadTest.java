/*
 * Checks the parts of a request payload. The capability flags come from AdFlagUtil for a position
 * or for an AdItem, and the supported ad types from ReportPayloadBuilder, both driven by
 * per-position settings. App versions come from AppVersionUtils, which records a report event when
 * it finds no version.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportSender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Job: the parts of a request payload (capability flags, supported ad types, sampled app version). */
@RunWith(RobolectricTestRunner.class)
public class RequestPayloadTest {

    /**
     * Reads the most recent entry of the global ReportSender event list, which is the report the
     * last call made.
     */
    private static ReportEvent lastReport() {
        return ReportSender.events.get(ReportSender.events.size() - 1);
    }

    @Test
    public void flagsAndSupportedTypesFollowTheSettings() throws Exception {
        // Only pos2 gets settings, turning on interstitial2 and interstitial3; pos1 keeps the
        // defaults.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put("pos2", new JSONObject().put("interstitial2", 1).put("interstitial3", 1)));
        // Bits expected in every result; bit 16 is cleared from each result before comparing, so
        // its state has no effect on the test.
        int always = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 9 | 1 << 10 | 1 << 13 | 1 << 14 | 1 << 15;
        int envBit = 1 << 16;
        // per position on by default (bit 7); the masked flags add bits 6 and 11 (no extra user data withheld)
        assertEquals(always | 1 << 7 | 1 << 6 | 1 << 11, AdFlagUtil.buildMaskedFlags("pos1") & ~envBit);
        // Unlike pos1, pos2 gets bit 12 and neither bit 6 nor bit 11.
        assertEquals(always | 1 << 7 | 1 << 12, AdFlagUtil.buildFlagsForPos("pos2") & ~envBit);

        AdItem item = new AdItem();
        item.posId = "pos1";
        item.adType = AdType.SPLASH.getId();
        item.extendedFeature = true;
        assertEquals(always | 1 << 7 | 2 | 1 << 11, AdFlagUtil.buildFlags(item) & ~envBit);
        item.adType = AdType.REWARDVIDEOAD.getId();
        assertEquals(always | 1 << 7 | 2 | 1 << 6, AdFlagUtil.buildFlags(item) & ~envBit);

        // pos1 maps type "1" to 2, and pos2 additionally maps the unified interstitial code to 2.
        assertEquals("{\"1\":2}", ReportPayloadBuilder.buildAdTypeSupport("pos1").toString());
        JSONObject pos2 = ReportPayloadBuilder.buildAdTypeSupport("pos2");
        assertEquals(2, pos2.getInt(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code)));
    }

    @Test
    public void appVersionIsReadOrItsAbsenceReported() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        String own = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("1.0", AppVersionUtils.getPackageVersion(own, 0));
        // A missing package gives null and records event 100192 with code 5.
        assertNull(AppVersionUtils.getPackageVersion("com.example.absent", 10000));
        assertEquals(100192, lastReport().id);
        assertEquals(Integer.valueOf(5), lastReport().code);
        // the sampled package's name is hidden (""): reported as no package
        assertNull(AppVersionUtils.getSampledAppVersion());
        // No sampled version is found, and this time the recorded code is 1.
        assertEquals(Integer.valueOf(1), lastReport().code);
    }
}
