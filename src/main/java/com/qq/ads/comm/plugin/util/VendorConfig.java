/*
 * Chooses one vendor rule from a JSON array, read from the SDK configuration or from a built-in
 * Base64 default, and caches it in cachedRule. The flag checks load the rules on their first use,
 * then test the cached rule's flags, by bit overlap or by exact equality. buildVendorIntent uses
 * the same rule to put a target into a URI for each listed package, and returns the first intent
 * that some activity can handle. cachedRule is volatile and set without locking, so concurrent
 * first calls may each parse the JSON. If no brand matches, cachedRule stays null and every later
 * check parses again.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorConfig {
   public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 46);
   /**
    * Null until some rule's brand list matches Build.MANUFACTURER; nothing here resets it, so a
    * matched rule stays for the life of the process.
    */
   public static volatile VendorRule cachedRule;

   public static boolean isFlagEnabled(long flag) {
      if (flag > 0L) {
         if (cachedRule == null) {
            loadRules();
         }

         // Bit overlap test: with rule flags 6 (binary 110), flag 2 or 4 gives true and flag 1
         // gives false; flag 3 also gives true because 6 & 3 is 2. A zero or negative flag returns
         // false without loading rules.
         if (cachedRule != null && (cachedRule.flags & flag) > 0L) {
            return true;
         }
      }

      return false;
   }

   public static Intent resolveIntent(Context context, Intent intent) {
      PackageManager packageManager = context.getPackageManager();
      // resolveActivity returns null when nothing matches, and the caller then gets null in place
      // of the intent.
      if (packageManager.resolveActivity(intent, 65536) == null) {
         intent = null;
      }

      return intent;
   }

   // Builds an intent for the first vendor package of the matching rule that can handle it.
   public static Intent buildVendorIntent(Context context, String target, long flag) {
      if (!TextUtils.isEmpty(target) && isFlagEnabled(flag)) {
         // Reading cachedRule directly relies on isFlagEnabled having just confirmed that it is
         // non-null.
         String[] packages = cachedRule.packages;
         String uriFormat = cachedRule.uriFormat;
         Object[] logArgs = {packages, uriFormat};
         PluginLogger.logFormatted(HexDecryptUtils.decrypt(new byte[]{}, 197),
                 HexDecryptUtils.decrypt(new byte[]{}, 153), logArgs);
         if (packages != null) {
            for (String packageName : packages) {
               // An empty uriFormat fails this test for every package, so the method then returns
               // null.
               if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(uriFormat)) {
                  Uri uri = Uri.parse(String.format(uriFormat, target));
                  String action = Base64DecryptUtils.decrypt(new byte[]{}, 195);
                  Intent intent = new Intent(action, uri);
                  intent.setPackage(packageName);
                  intent.addFlags(268435456);
                  Intent resolved = resolveIntent(context, intent);
                  if (resolved != null) {
                     return resolved;
                  }
               }
            }
         }
      }

      return null;
   }

   // Picks the first rule whose brand list contains the device manufacturer.
   public static void loadRules() {
      // A non-empty config value takes priority; otherwise the embedded default is decoded as
      // UTF-8 text.
      String json = SdkContext.getInstance().getConfigManager().getString(Base64DecryptUtils.decrypt(new byte[]{}, 249));
      if (TextUtils.isEmpty(json)) {
         byte[] defaultBytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 120), 0);
         if (defaultBytes != null) {
            json = new String(defaultBytes, Charsets.UTF_8);
         }
      }

      try {
         JSONArray rules = new JSONArray(json);
         int count = rules.length();

         // Rules are checked in array order and the first brand match wins, so later entries are
         // never read.
         for(int i = 0; i < count; ++i) {
            JSONObject item = rules.optJSONObject(i);
            if (item != null) {
               String key = HexDecryptUtils.decrypt(new byte[]{}, 52);
               VendorRule rule = new VendorRule();
               rule.brands = item.optString(key);
               key = HexDecryptUtils.decrypt(new byte[]{}, 250);
               String packageList = item.optString(key);
               // optString returns an empty string for a missing key, which splits into one empty
               // entry that buildVendorIntent skips.
               if (packageList != null) {
                  rule.packages = packageList.split(Base64DecryptUtils.decrypt(new byte[]{}, 105));
               }

               key = HexDecryptUtils.decrypt(new byte[]{}, 214);
               String defaultFormat = HexDecryptUtils.decrypt(new byte[]{}, 53);
               rule.uriFormat = item.optString(key, defaultFormat);
               key = Base64DecryptUtils.decrypt(new byte[]{}, 72);
               // optLong gives 0 when the key is missing, so such a rule fails both isFlagEnabled
               // and isExactFlag.
               rule.flags = item.optLong(key);
               if (!TextUtils.isEmpty(rule.brands)) {
                  key = HexDecryptUtils.decrypt(new byte[]{}, 99);
                  String[] brandList = rule.brands.split(key);
                  if (brandList.length > 0) {
                     int brandCount = brandList.length;

                     for(int j = 0; j < brandCount; ++j) {
                        String brand = brandList[j];
                        // Matching ignores case, and empty brand entries (such as those left by
                        // doubled separators) are skipped.
                        if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                           cachedRule = rule;
                           return;
                        }
                     }
                  }
               }
            }
         }

      } catch (JSONException e) {
         PluginLogger.logError(logTag, e.getMessage());
      }
   }

   public static boolean isExactFlag(long flag) {
      if (flag > 0L) {
         if (cachedRule == null) {
            loadRules();
         }

         // Equality rather than overlap: with rule flags 6, only 6 returns true, while 2 or 4
         // return false.
         if (cachedRule != null && cachedRule.flags == flag) {
            return true;
         }
      }

      return false;
   }

   public static long getMask() {
      // 15 is binary 1111, which covers the four lowest flag bits.
      return 15L;
   }

   public static boolean isFlagEight() {
      return isExactFlag(8L);
   }

   public static boolean isFlagFour() {
      return isExactFlag(4L);
   }

   /**
    * Holds one parsed JSON entry: brands keeps the raw unsplit string, while packages holds the
    * list after splitting.
    */
   public static class VendorRule {
      public String brands;
      public String[] packages;
      public String uriFormat;
      public long flags;

      public VendorRule() {
      }

   }
}
