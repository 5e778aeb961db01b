/*
 * Collects small rules checked against SdkContext settings and the Robolectric application. These
 * are the failure results of the digest and encryption helpers, how far joined strings may grow,
 * capping an ad size at the screen in dp, reading an id list, storing and clearing cached app
 * info, and parsing advertiser info on AdData.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportSender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

/** Job: the plugin's small rules (digests, length limits, ad size, id lists, prefs, advertiser info). */
@RunWith(RobolectricTestRunner.class)
public class SmallRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void settings(JSONObject json) {
        SdkContext.getInstance().init(app, json);
    }

    @Test
    public void failedDigestsAndEncryptionGiveNoInputBack() throws Exception {
        // the digest and cipher names are hidden (""), so each fails; the input must not come back
        assertNull(DigestUtils.getStringMd5("secret"));
        File file = new File(app.getCacheDir(), "f");
        assertTrue(file.createNewFile());
        assertEquals("", DigestUtils.getFileDigest(file));
        assertEquals("", RsaEncryptor.encryptToBase64("secret"));
    }

    @Test
    public void joinedParamsStayWithinTheLengthLimit() throws Exception {
        // With 10 in the settings, "abc" + "de" (5 chars) is joined, but "abcdefgh" + "ijk" (11
        // chars) keeps only the first part and records event 100162.
        settings(new JSONObject().put("", 10));
        assertEquals("abcde", StringConcatUtil.appendWithLimitSecondary("abc", "de"));
        assertEquals("abcdefgh", StringConcatUtil.appendWithLimitSecondary("abcdefgh", "ijk"));
        assertEquals(100162, ReportSender.events.get(ReportSender.events.size() - 1).id);
        // isValidString handles the same overflow the same way but records event 100022; an empty
        // second part leaves the first as it is.
        assertEquals("abcdefgh", StringConcatUtil.isValidString("abcdefgh", "ijk"));
        assertEquals(100022, ReportSender.events.get(ReportSender.events.size() - 1).id);
        assertEquals("a", StringConcatUtil.isValidString("a", ""));
    }

    @Test
    public void adSizeIsCappedAtTheScreen() {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        float density = app.getResources().getDisplayMetrics().density;
        // Screen pixels are converted to dp and rounded by adding 0.5 and truncating.
        int maxWidth = (int) (width / density + 0.5f);
        int maxHeight = (int) (height / density + 0.5f);
        // A width of -1 becomes the full screen width in dp and a height of -2 becomes 0; sizes
        // inside the screen pass through unchanged.
        assertEquals(new Pair<>(maxWidth, 0), AdSizeCalculator.calculateAdSize(new ADSize(-1, -2), app));
        assertEquals(new Pair<>(100, 50), AdSizeCalculator.calculateAdSize(new ADSize(100, 50), app));
        // Sizes beyond the screen are capped at the screen's dp width and height.
        assertEquals(new Pair<>(maxWidth, maxHeight), AdSizeCalculator.calculateAdSize(new ADSize(99999, 99999), app));
    }

    @Test
    public void configuredValuesAreReadBack() throws Exception {
        // The string "7" read as an id list matches 7 but not 8.
        settings(new JSONObject().put("", "7"));
        assertTrue(UrlUtils.containsId("p", 7));
        assertFalse(UrlUtils.containsId("p", 8));

        settings(new JSONObject().put("", 1));
        // With 1 in the settings, the info string is stored and read back; after re-initialising
        // with empty settings, getCacheValue gives null.
        AdPolicyUtil.reportAppInfo(new JSONObject().put("", "info"), app);
        assertEquals("info", AdPolicyUtil.getCacheValue(app));
        settings(new JSONObject());
        assertNull(AdPolicyUtil.getCacheValue(app));

        AdData ad = new AdData();
        assertFalse(ConfigUtil.hasInfo(ad));
        // An empty object yields no info, so a new AdData has none; a name field yields an info
        // object that hasInfo then detects.
        assertNull(ConfigUtil.parseInfo(new JSONObject()));
        ad.adInfo = ConfigUtil.parseInfo(new JSONObject().put("", "x"));
        assertEquals("x", ad.adInfo.name);
        assertTrue(ConfigUtil.hasInfo(ad));
    }
}
