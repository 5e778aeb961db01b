/*
 * Static helpers read and write typed values in one SharedPreferences file, named by a decrypted
 * string and taken from the SDK's shared context. Every call fetches the preferences again through
 * getPrefs, so the SDK context must already hold a Context before any use.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class PreferenceHelper {
   /**
    * A fresh editor is returned on each call, so edits must be chained on that one object and
    * applied there.
    */
   public static SharedPreferences.Editor getEditor() {
      return getPrefs().edit();
   }

   public static boolean getBoolPref(String key, boolean defValue) {
      return getPrefs().getBoolean(key, defValue);
   }

   public static int getIntPref(String key, int defValue) {
      return getPrefs().getInt(key, defValue);
   }

   public static long getLongPref(String key, long defValue) {
      return getPrefs().getLong(key, defValue);
   }

   public static SharedPreferences getPrefs() {
      return SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 210), 0);
   }

   public static String getStringPref(String key, String defValue) {
      return getPrefs().getString(key, defValue);
   }

   /**
    * apply writes to memory at once and to disk in the background, so callers get no success
    * result.
    */
   public static void putBoolPref(String key, boolean value) {
      getEditor().putBoolean(key, value).apply();
   }

   public static void putIntPref(String key, int value) {
      getEditor().putInt(key, value).apply();
   }

   public static void putLongPref(String key, long value) {
      getEditor().putLong(key, value).apply();
   }

   public static void putStringPref(String key, String value) {
      getEditor().putString(key, value).apply();
   }
}
