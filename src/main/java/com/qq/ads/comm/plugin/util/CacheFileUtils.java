/*
 * Builds the SDK's on-disk folder layout and offers small file helpers. Directory getters start
 * from a base: the internal cache dir, the external-or-internal cache dir, or a private dir from
 * Context.getDir. Many of them then create a named subfolder on demand with mkdirs, and
 * getRootCacheDir anchors the SDK data, temp, log and report subfolders. Cache lookups turn a
 * caller key into a file name with DigestUtils.getStringMd5 and refresh the modified time of hits.
 * The copy, move, write and read helpers report I/O failure through a false or null return rather
 * than an exception.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件目录结构
 */
public class CacheFileUtils {

  /**
   * Log tag used by getCachedFileByName and getValidCachedFile when logging lookups and their
   * failures.
   */
  public static final String TAG =
      HexDecryptUtils.decrypt(new byte[]{}, 230);

  /**
   * Returns a fixed subfolder of getRootCacheDir, creating it if absent. The result of mkdirs is
   * not checked; getCachedFileByName re-checks exists() before using the folder.
   */
  public static File getSdkDataDir() {
    File localFile1 = null;
    File localFile2 = getRootCacheDir();
    if (localFile2 == null) {
      return null;
    }
    localFile1 = new File(localFile2,
        HexDecryptUtils.decrypt(new byte[]{},
            211));
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    return localFile1;
  }

  /**
   * Subfolder of the application cache dir, created on demand. Going through getApplicationContext
   * makes any Context of the app resolve to the same folder.
   */
  public static File getAppCacheDir(Context paramContext) {
    File localFile = new File(paramContext.getApplicationContext().getCacheDir(),
        HexDecryptUtils.decrypt(new byte[]{}, 238));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Appends an optional separator and the MD5 of the plugin version to a name, so the resulting
   * name changes whenever the plugin version changes. An empty name, or an empty version, returns
   * the name unchanged.
   */
  public static String appendConfigSuffix(String paramString) {
    if (TextUtils.isEmpty(paramString)) {
      return paramString;
    }
    String str1 = SdkContext.getInstance().getPluginInfo().getVersion();
    if (!TextUtils.isEmpty(str1)) {
      // The separator is left out when the version already ends with a certain suffix, so for
      // version V the result is either name + sep + md5(V) or name + md5(V).
      String str2 = str1.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 97)) ? ""
          : HexDecryptUtils.decrypt(new byte[]{}, 13);
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(paramString);
      localStringBuilder.append(str2);
      localStringBuilder.append(DigestUtils.getStringMd5(str1));
      paramString = localStringBuilder.toString();
    }
    return paramString;
  }

  /**
   * Deletes depth-first: children go before their folder, because File.delete fails on a non-empty
   * directory. A null argument, or one that is a plain file, does nothing, so a lone file is never
   * deleted here.
   */
  public static void deleteRecursively(File paramFile) {
    if ((paramFile == null) || (!paramFile.isDirectory())) {
      return;
    }
    File[] arrayOfFile = paramFile.listFiles();
    for (int i = arrayOfFile.length - 1; i >= 0; i--) {
      File localFile = arrayOfFile[i];
      if (localFile.isDirectory()) {
        deleteRecursively(localFile);
      } else {
        localFile.delete();
      }
    }
    paramFile.delete();
  }

  /**
   * Closes the stream and swallows any exception, so it can run in finally blocks without
   * replacing the caller's result.
   */
  public static void closeQuietly(InputStream paramInputStream) {
    if (paramInputStream != null) {
      try {
        paramInputStream.close();
      } catch (Exception localException) {
      }
    }
  }

  /**
   * Same as the InputStream overload, for output streams.
   */
  public static void closeQuietly(OutputStream paramOutputStream) {
    if (paramOutputStream != null) {
      try {
        paramOutputStream.close();
      } catch (Exception localException) {
      }
    }
  }

  /**
   * Tries a rename first, which File.renameTo may refuse, for example across file systems. On
   * refusal it copies the content instead and leaves the source in place. Returns false for a null
   * file or a missing source.
   */
  public static boolean moveOrCopyFile(File paramFile1, File paramFile2) {
    if ((paramFile1 != null) && (paramFile2 != null) && (paramFile1.exists())) {
      if (paramFile1.renameTo(paramFile2)) {
        return true;
      }
      try {
        // copyStreamToFile closes the stream opened here. An IOException from opening the source
        // turns into false.
        return copyStreamToFile(new FileInputStream(paramFile1), paramFile2);
      } catch (IOException e) {
        return false;
      }
    }
    return false;
  }

  /**
   * Overwrites the file with the UTF-8 bytes of the string. A null or empty string writes nothing
   * and returns false, so this cannot be used to truncate a file.
   */
  public static boolean writeStringToFile(File paramFile, String paramString) {
    if ((paramFile != null) && (!TextUtils.isEmpty(paramString))) {
      try {
        FileOutputStream localFileOutputStream = new FileOutputStream(paramFile);
        localFileOutputStream.write(paramString.getBytes(Charsets.UTF_8));
        localFileOutputStream.flush();
        localFileOutputStream.close();
        return true;
      } catch (IOException localIOException) {
        return false;
      }
    }
    return false;
  }

  /**
   * Copies the stream into the file and closes the stream in any case.
   */
  public static boolean copyStreamToFile(InputStream inputStream, File file) {
    boolean bool = false;
    if ((inputStream == null) || (file == null)) {
      return false;
    }

    FileOutputStream localFileOutputStream = null;
    try {
      // Missing parent folders are created first. If that fails, false is returned before any
      // output is opened, and the finally block still closes the input.
      File localFile = file.getParentFile();
      // parent dir不为空 parent dir不存在
      if ((localFile != null) && (!localFile.exists()) && (!localFile.mkdirs())) {
        return bool;
      }
      localFileOutputStream = new FileOutputStream(file);
      // Copies in 16 KB chunks until read returns -1 at end of stream. For example, a 40000-byte
      // stream is written as 16384 + 16384 + 7232 bytes.
      byte[] arrayOfByte = new byte[16384];
      int i = inputStream.read(arrayOfByte);
      while (i > 0) {
        localFileOutputStream.write(arrayOfByte, 0, i);
        i = inputStream.read(arrayOfByte);
      }
      bool = true;
    } catch (Throwable localThrowable) {
      String str = HexDecryptUtils.decrypt(new byte[]{}, 98);
      GDTLogger.d(String.format(str, new Object[]{file.getAbsolutePath()}));
    } finally {
      // Both streams are closed on every path, including the early return when the parent folder
      // could not be created.
      closeQuietly(inputStream);
      closeQuietly(localFileOutputStream);
    }
    return bool;
  }

  /**
   * Sums file lengths recursively; folders themselves add nothing. A null or non-directory
   * argument gives 0. For example, a folder with a 100-byte file and a subfolder holding a 50-byte
   * file gives 150.
   */
  public static long getDirSize(File paramFile) {
    long l = 0L;
    if ((paramFile != null) && (paramFile.isDirectory())) {
      File[] arrayOfFile = paramFile.listFiles();
      int j = arrayOfFile.length;
      for (int i = j - 1; i >= 0; i--) {
        File localFile = arrayOfFile[i];
        if (localFile.isDirectory()) {
          l += getDirSize(localFile);
        } else {
          l += localFile.length();
        }
      }
    }
    return l;
  }

  /**
   * Unlike most cache getters here, this one does not create the folder.
   */
  public static File getPluginCacheDir() {
    return new File(SdkContext.getInstance().getContext().getCacheDir(),
        HexDecryptUtils.decrypt(new byte[]{}, 73));
  }


  /**
   * Download folder under the application cache dir, created on demand.
   */
  public static File getDownloadCacheDir(Context paramContext) {
    File localFile = new File(paramContext.getApplicationContext().getCacheDir(),
        Base64DecryptUtils.decrypt(new byte[]{}, 147));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }


  /**
   * Returns the File for a name in the SDK data folder, whether or not that file exists. An
   * existing file gets its modified time set to now. An empty name or a missing data folder gives
   * null, and any exception is logged and also gives null.
   */
  public static File getCachedFileByName(String paramString) {
    try {
      File localFile = getSdkDataDir();
      if ((TextUtils.isEmpty(paramString)) || (localFile == null) || (!localFile.exists())) {
        return null;
      }
      localFile = new File(localFile, paramString);
      if (localFile.exists()) {
        localFile.setLastModified(System.currentTimeMillis());
      }
      return localFile;
    } catch (Exception localException) {
      LogUtils.logError(TAG,
          HexDecryptUtils.decrypt(new byte[]{}, 117), localException);
    }
    return null;
  }

  /**
   * getExternalCacheDir returns null when shared storage is unavailable; in that case the internal
   * cache dir is used.
   */
  public static File getExternalOrInternalCacheDir() {
    File localFile1 = SdkContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
    File localFile2 = SdkContext.getInstance().getContext().getApplicationContext().getCacheDir();
    if (localFile1 != null) {
      return localFile1;
    }
    return localFile2;
  }

  /**
   * An entry in the log subfolder counts as valid only when two files named by the key's digest
   * both exist: the data file and a companion file with an extra suffix. On a hit, both files are
   * touched and the data file is returned.
   */
  public static File getValidCachedFile(String paramString) {
    try {
      File localFile1 = getLogSubDir();
      if (localFile1 == null) {
        return null;
      }
      String str1 = toFileKey(paramString);
      if (TextUtils.isEmpty(str1)) {
        return null;
      }
      File localFile2 = new File(localFile1, str1 + Base64DecryptUtils.decrypt(
          new byte[]{}, 74));
      File localFile3 = new File(localFile1, str1);
      // Without the companion file the entry counts as absent, even if the data file exists.
      if (!localFile2.exists()) {
        return null;
      }
      if (localFile3.exists()) {
        localFile3.setLastModified(System.currentTimeMillis());
        localFile2.setLastModified(System.currentTimeMillis());
        LogUtils.logFormatted(TAG,
            Base64DecryptUtils.decrypt(
                new byte[]{}, 175),
            new Object[]{localFile3.getName()});
        return localFile3;
      }
      // A companion file with no data file next to it is deleted, so the half entry is dropped and
      // null is returned.
      localFile2.delete();
    } catch (Exception localException) {
      LogUtils.logError(TAG, HexDecryptUtils.decrypt(
          new byte[]{},
          37), localException);
    }
    return null;
  }

  /**
   * Reads the whole file as UTF-8 in one read call, with the buffer sized by available(). Returns
   * null for a null or missing file, or when reading throws.
   */
  public static String readFileToString(File paramFile) {
    String str = null;
    if ((paramFile == null) || (!paramFile.exists())) {
      return null;
    }
    FileInputStream localFileInputStream = null;
    try {
      localFileInputStream = new FileInputStream(paramFile);
      byte[] arrayOfByte = new byte[localFileInputStream.available()];
      localFileInputStream.read(arrayOfByte);
      str = new String(arrayOfByte, Charsets.UTF_8);
    } catch (IOException localIOException) {
      // read failed, nothing is returned
    } finally {
      if (localFileInputStream != null) {
        try {
          localFileInputStream.close();
        } catch (IOException localIOException2) {
        }
      }
    }
    return str;
  }

  /**
   * Base of the temp, log, report and SDK data subfolders. It sits in the external-or-internal
   * cache dir and is created on demand.
   */
  public static File getRootCacheDir() {
    File localFile = new File(getExternalOrInternalCacheDir(),
        HexDecryptUtils.decrypt(new byte[]{}, 121));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Keys become the names returned by DigestUtils.getStringMd5. getValidCachedFile and
   * getFileForKey treat an empty digest as failure and return null.
   */
  public static String toFileKey(String paramString) {
    return DigestUtils.getStringMd5(paramString);
  }

  /**
   * Private app folder from Context.getDir with mode 0, the private mode.
   */
  public static File getPrivateDir() {
    File localFile = new File(SdkContext.getInstance().getContext()
        .getDir(HexDecryptUtils.decrypt(new byte[]{}, 122), 0).getAbsolutePath());
    localFile.mkdirs();
    return localFile;
  }

  /**
   * Maps a key to a File in the files subfolder by its digest, without checking whether that file
   * exists. Returns null when the digest is empty.
   */
  public static File getFileForKey(String paramString) {
    File localFile1 = getFilesSubDir();
    if (localFile1 != null) {
      String str = toFileKey(paramString);
      if (!TextUtils.isEmpty(str)) {
        File localFile2 = new File(localFile1, str);
        return localFile2;
      }
    }
    return null;
  }

  /**
   * Subfolder of getPluginDir, created on demand.
   */
  public static File getFilesSubDir() {
    File localFile = new File(getPluginDir(),
        HexDecryptUtils.decrypt(new byte[]{}, 105));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Uses the same digest as toFileKey, so both give equal results for the same input.
   */
  public static String encodeFileName(String paramString) {
    return DigestUtils.getStringMd5(paramString);
  }


  /**
   * Temp subfolder of getRootCacheDir, created on demand.
   */
  public static File getTempSubDir() {
    File localFile1 = null;
    File localFile2 = getRootCacheDir();
    if (localFile2 == null) {
      return null;
    }
    localFile1 = new File(localFile2,
        Base64DecryptUtils.decrypt(new byte[]{}, 1));
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    return localFile1;
  }

  /**
   * Builds the path pluginDir/name/child by string concatenation; nothing is created. For example,
   * the name "a" gives <pluginDir>/a/<child>.
   */
  public static File getFileInSubDir(String paramString) {
    return new File(getFileInPluginDir(paramString).getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]
        {}, 250));
  }

  /**
   * Temp folder under the internal cache dir of the SDK context, separate from getTempSubDir under
   * the root cache dir; created on demand.
   */
  public static File getTempCacheDir() {
    File localFile = new File(SdkContext.getInstance().getContext().getCacheDir(),
        HexDecryptUtils.decrypt(new byte[]{}, 48));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * File.toString returns the path, so this concatenates the plugin subfolder path with the name.
   * Nothing is created.
   */
  public static File getFileInBaseDir(String paramString) {
    return new File(getPluginSubDir() + File.separator + paramString);
  }

  /**
   * Fixed subfolder path of getPluginDir; the folder is not created here.
   */
  public static File getPluginSubDir() {
    return new File(getPluginDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(
        new byte[]{}, 10));
  }

  /**
   * Joins the name directly under getPluginDir; nothing is created.
   */
  public static File getFileInPluginDir(String paramString) {
    return new File(getPluginDir().getAbsolutePath() + File.separator + paramString);
  }

  /**
   * Context.getDir with mode 0 returns this folder and creates it if needed. The other plugin-dir
   * helpers build their paths on it.
   */
  public static File getPluginDir() {
    return SdkContext.getInstance().getContext()
        .getDir(HexDecryptUtils.decrypt(new byte[]{}, 116), 0);
  }


  /**
   * Image folder under the internal cache dir, created on demand.
   */
  public static File getImageCacheDir() {
    File localFile = new File(SdkContext.getInstance().getContext().getCacheDir(),
        Base64DecryptUtils.decrypt(new byte[]{}, 52));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * APK folder under the internal cache dir, created on demand.
   */
  public static File getApkCacheDir() {
    File localFile = new File(SdkContext.getInstance().getContext().getCacheDir(),
        Base64DecryptUtils.decrypt(new byte[]{}, 20));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }

  /**
   * Subfolder of the root cache that getValidCachedFile uses as its entry store; created on
   * demand.
   */
  public static File getLogSubDir() {
    File localFile1 = null;
    File localFile2 = getRootCacheDir();
    if (localFile2 == null) {
      return null;
    }
    localFile1 = new File(localFile2,
        HexDecryptUtils.decrypt(new byte[]{}, 17));
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    return localFile1;
  }

  /**
   * Report subfolder of the root cache, created on demand.
   */
  public static File getReportSubDir() {
    File localFile1 = null;
    File localFile2 = getRootCacheDir();
    if (localFile2 == null) {
      return null;
    }
    localFile1 = new File(localFile2,
        Base64DecryptUtils.decrypt(new byte[]{}, 208));
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    return localFile1;
  }
}
