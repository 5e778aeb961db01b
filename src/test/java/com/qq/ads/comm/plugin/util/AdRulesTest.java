/*
 * Each test first initialises the shared SdkContext with a JSON settings object, because the ad
 * utilities read their configuration from it and the later assertions depend on the most recent
 * init. The first test sends ad responses of several shapes through AdPolicyUtil.parseAdArray and
 * checks the result code for each, the tail of AdErrorReporter.errors, the filtering and the
 * detail parsing. The second derives cache expiry times from SystemClock.elapsedRealtime. The
 * third runs AdValidationChain and AdHelper.computeCallbackTypes under several strategies, then
 * follows the mapped case into ServiceLocator records and ReportSender events.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.service.SdkService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdSettings;
import com.qq.e.comm.plugin.preload.PreloadCache;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.request.result.JsonChecker;
import com.qq.e.comm.plugin.stats.AdErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.*;

/** Jobs: ad response parse and filter; ad validation and callback strategy. (The hidden JSON keys are all "".) */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Every test routes its configuration through here, using the Robolectric application as the
     * context, so settings must be applied before any call that reads them.
     */
    private static void settings(JSONObject json) {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), json);
    }

    @Test
    public void responseIsParsedCheckedAndFiltered() throws Exception {
        settings(new JSONObject());
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 38)).put(new JSONObject().put("", 7));
        // The pair's first element is the position's ad array and second.second is the result
        // code; 2000 marks a well-formed response.
        Pair<JSONArray, Pair<Integer, Integer>> ok = AdPolicyUtil.parseAdArray(
                new JSONObject().put("", new JSONObject().put("pos1", new JSONObject().put("", ads))), "pos1", null, false);
        // assertSame shows the array from the response is handed back as the same instance.
        assertSame(ads, ok.first);
        assertEquals(Integer.valueOf(2000), ok.second.second);

        // A top-level number instead of an object gives 2001, an object without the position gives
        // 2003, and the position with an empty array gives 2005.
        assertEquals(Integer.valueOf(2001), AdPolicyUtil.parseAdArray(new JSONObject().put("", 7), "pos1", null, false).second.second);
        assertEquals(Integer.valueOf(2003), AdPolicyUtil.parseAdArray(
                new JSONObject().put("", new JSONObject()), "pos1", null, false).second.second);
        assertEquals(Integer.valueOf(2005), AdPolicyUtil.parseAdArray(new JSONObject().put("",
                new JSONObject().put("pos1", new JSONObject().put("", new JSONArray()))), "pos1", null, false).second.second);
        // AdErrorReporter.errors is a global list that other calls may also fill, so only its last
        // three entries, from the malformed responses above, are compared.
        assertEquals(Arrays.asList(7, 5004, 5025), AdErrorReporter.errors.subList(AdErrorReporter.errors.size() - 3,
                AdErrorReporter.errors.size()));

        // an app ad whose app is not installed stays, as does an ad of another kind
        AdRequest request = new AdRequest();
        request.positionId = "pos1";
        request.adType = AdType.NATIVEUNIFIEDAD;
        // Out-parameter of two flags that filterAdObjects sets for the ads it removes; both stay
        // false because nothing is removed.
        boolean[] dropped = new boolean[2];
        List<JSONObject> kept = AdPolicyUtil.filterAdObjects(ads, request, "req1", dropped);
        assertEquals(2, kept.size());
        assertFalse(dropped[0] || dropped[1]);

        // The developer name is read from two levels of nested objects into adDetail.developer.
        AdInfo info = AdDataParser.parseAdInfo(new JSONObject().put("", new JSONObject().put("", new JSONObject().put("", "Maker"))));
        assertEquals("Maker", info.adDetail.developer);
        assertTrue(AdDataParser.isValidAdType(new JSONObject().put("", 38)));
        // Type 1 is rejected while 38 passes.
        assertFalse(AdDataParser.isValidAdType(new JSONObject().put("", 1)));
    }

    @Test
    public void cachedAdExpiresAfterItsConfiguredMinutes() throws Exception {
        AdData ad = new AdData();
        ad.posId = "pos1";
        ad.adType = AdType.SPLASH;
        settings(new JSONObject().put("", 30));
        // Read once, so the exact equalities below hold only while elapsedRealtime stays the same
        // across the calls.
        long now = SystemClock.elapsedRealtime();
        // 30 minutes gives now + 1,800,000 ms.
        assertEquals(now + 30 * 60000L, AdPolicyUtil.getCacheExpireTime(ad));
        // above 10000 the value names a mapped setting
        settings(new JSONObject().put("", 10005).put("10005", 45));
        // 10005 is looked up under the key "10005", which gives 45 minutes: now + 2,700,000 ms.
        assertEquals(now + 45 * 60000L, AdPolicyUtil.getCacheExpireTime(ad));
        // The ad's own timeoutMinutes wins over the setting: 5 minutes gives now + 300,000 ms.
        ad.timeoutMinutes = 5;
        assertEquals(now + 5 * 60000L, AdPolicyUtil.getCacheExpireTime(ad));
        // isExpired takes an expiry time: one 1 ms ahead of now is still live, and one 1 ms behind
        // has passed.
        assertFalse(AdPolicyUtil.isExpired(now + 1));
        assertTrue(AdPolicyUtil.isExpired(now - 1));
    }

    /**
     * A reward-video ad at pos1. A null slotId makes it fail validation unless its AdSettings
     * instance is in PreloadCache, and extJson is the content the callback strategy checks for.
     */
    private static AdData rewardAd(String slotId, String extJson) {
        AdData ad = new AdData();
        ad.posId = "pos1";
        ad.adId = "ad1";
        ad.adType = AdType.REWARDVIDEOAD;
        ad.adSettings = new AdSettings();
        ad.adSettings.slotId = slotId;
        ad.extJson = extJson;
        return ad;
    }

    @Test
    public void validationDecidesTheCallbackTypes() throws Exception {
        // extJson holds an object with a string field, and that string encodes another object
        // whose string field encodes {"a":1}, so the content is encoded twice.
        String content = new JSONObject().put("", new JSONObject().put("", new JSONObject().put("a", 1).toString())
                .toString()).toString();
        settings(new JSONObject());
        AdData noSettings = rewardAd("s1", null);
        // An ad without AdSettings fails validation whatever its slot.
        noSettings.adSettings = null;
        assertFalse(AdValidationChain.validateAll(noSettings));
        AdData notPreloaded = rewardAd(null, null);
        assertFalse(AdValidationChain.validateAll(notPreloaded));
        // Only this AdSettings instance is registered, so the new instances that rewardAd builds
        // later with a null slot still fail.
        PreloadCache.getInstance().put(notPreloaded.adSettings, new Object());
        assertTrue(AdValidationChain.validateAll(notPreloaded));

        // valid with content, or without it where the position's setting (1 by default) enables it: the position's
        // strategy (1 by default) adds nothing; invalid with content: 2
        assertEquals(Arrays.asList(10), list(AdHelper.computeCallbackTypes(rewardAd("s1", content))));
        // The deque is read head first, so the order counts: an invalid ad with content puts 2
        // before 10, and 10 ends every result here.
        assertEquals(Arrays.asList(2, 10), list(AdHelper.computeCallbackTypes(rewardAd(null, content))));
        assertEquals(Arrays.asList(10), list(AdHelper.computeCallbackTypes(rewardAd("s1", null))));

        // strategy 3 for the position, valid and with content; valid without content, where the setting (3) does
        // not enable it: 3
        settings(new JSONObject().put("", 3));
        // Strategy 3 puts 3 ahead of 10, both with and without content.
        assertEquals(Arrays.asList(3, 10), list(AdHelper.computeCallbackTypes(rewardAd("s1", content))));
        assertEquals(Arrays.asList(3, 10), list(AdHelper.computeCallbackTypes(rewardAd("s1", null))));
        AdData newer = rewardAd("s1", content);
        newer.adSettings.maxVersion = 1;
        // With maxVersion 1 below the configured versionCode 2, a valid ad with content yields 2
        // instead of 3.
        settings(new JSONObject().put("", 3).put("versionCode", 2));
        assertEquals(Arrays.asList(2, 10), list(AdHelper.computeCallbackTypes(newer)));

        // a mapped strategy (above 10000) is resolved, reported and recorded
        settings(new JSONObject().put("", 10007).put("10007", 2));
        AdData mapped = rewardAd("s1", content);
        assertEquals(Arrays.asList(2, 10), list(AdHelper.computeCallbackTypes(mapped)));
        assertEquals(2, mapped.mappedStrategy);
        // The record packs the mapped key and the resolved value: 10007 * 100 + 2 = 1000702.
        assertTrue(ServiceLocator.get("pos1", SdkService.class).records.contains(10007 * 100 + 2));
        ReportEvent report = null;
        // The loop keeps the last event with id 9411106, so a repeat of that report from an
        // earlier call cannot be picked instead.
        for (ReportEvent event : ReportSender.events) {
            report = event.id == 9411106 ? event : report;
        }
        // The code carries the resolved strategy 2, and the extra carries 3 | 4, which is 7.
        assertEquals(Integer.valueOf(2), report.code);
        assertEquals(Integer.valueOf(3 | 4), report.extra);

        // isCodeOk accepts 100 and rejects 101.
        assertTrue(AdValueChecks.isCodeOk(new JsonChecker(100)));
        assertFalse(AdValueChecks.isCodeOk(new JsonChecker(101)));
        // A length of 12 characters is accepted and 13 is rejected.
        assertTrue(AdValueChecks.isValidLength("123456789012"));
        assertFalse(AdValueChecks.isValidLength("1234567890123"));
    }

    /**
     * Copies the deque in iteration order, head first, so the list comparisons check order as well
     * as content.
     */
    private static List<Integer> list(Deque<Integer> deque) {
        return Arrays.asList(deque.toArray(new Integer[0]));
    }
}
