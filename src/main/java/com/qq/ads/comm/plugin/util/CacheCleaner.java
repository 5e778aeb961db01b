/*
 * Keeps three cache directories from CacheFileUtils under a size limit taken from settings.
 * clean() sums their sizes, and once the total reaches the limit it has cleanToSize free the
 * excess. cleanToSize walks each directory oldest first and deletes only entries last modified
 * before an expiry time, also read from settings. deleteRecursively returns the bytes it freed so
 * callers can stop once enough is released. Settings are read afresh on each call, so the limit
 * and expiry follow the current configuration.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 28);

    public static String getLogTag() {
        return LOG_TAG;
    }

    public void clean() {
        LogUtils.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 231));

        try {

            List<File> dirs = getCacheDirs();
            long current = getTotalSize(dirs);
            long max = getMaxCacheSize();

            // true when the cache has reached its limit
            if (hasEnoughSpace(current, max)) {
                // Only the excess is released, so the cache ends near the limit rather than well
                // below it. Example: 600 MB held with a 500 MB limit gives 100 MB to free.
                long sizeToRelease = current - max;
                cleanToSize(dirs, sizeToRelease);
                return;
            }

            LogUtils.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48),
                    new Object[]{FileSizeFormatter.formatMb(current), FileSizeFormatter.formatMb(max)});

        } catch (Exception e) {
            // Any failure while sizing or deleting is only logged, so clean() does not throw to
            // its caller.
            LogUtils.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 206), e);
        }
    }

    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<File>();
        dirs.add(CacheFileUtils.getReportSubDir());
        dirs.add(CacheFileUtils.getSdkDataDir());
        dirs.add(CacheFileUtils.getLogSubDir());
        return dirs;
    }

    public long getTotalCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    public long getTotalSize(List<File> dirs) {
        long size = 0L;
        // A null or empty list sums to 0.
        if (dirs != null && !dirs.isEmpty()) {
            for (File dir : dirs) {
                size += CacheFileUtils.getDirSize(dir);
            }
        }
        return size;
    }

    public long getMaxCacheSize() {
        long maxCacheSizeMB = SdkContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 173), 500);
        // The setting is in megabytes, default 500, giving 500 * 1024 * 1024 = 524,288,000 bytes.
        // The value is a long before multiplying, so large settings do not overflow int.
        return maxCacheSizeMB * 1024 * 1024;
    }

    public boolean hasEnoughSpace(long currentCacheSize, long maxCacheSize) {

        // A non-positive limit is logged and turns cleaning off instead of deleting everything.
        if (maxCacheSize <= 0) {
            LogUtils.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 131), new Object[]{maxCacheSize});
            return false;
        }

        return currentCacheSize >= maxCacheSize;
    }

    public long getExpireTimestamp() {
        // Example: the default 72 hours is 259,200,000 ms, so anything modified more than three
        // days ago counts as expired. The 60L factors keep the product in long arithmetic.
        long gap = getExpireHours() * 60L * 60L * 1000L;
        return System.currentTimeMillis() - gap;
    }

    public int getExpireHours() {
        return SdkContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 122), 72);
    }

    public void cleanToSize(List<File> dirs, long sizeToRelease) {

        // With no directories or nothing to free, it returns before any expiry time is computed.
        if (dirs ==  null || dirs.isEmpty() || sizeToRelease <= 0) {
            return;
        }

        LogUtils.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 221) + FileSizeFormatter.formatMb(sizeToRelease));

        final long expireTimestamp = getExpireTimestamp();
        final int expireHours = getExpireHours();
        Comparator<File> comparator = getOldestFirstComparator();

        // Only entries older than the expiry time are accepted for deletion.
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                // The filter also applies to subdirectories, so a directory whose own timestamp is
                // recent is skipped whole, along with its contents.
                if (file.lastModified() < expireTimestamp) {
                    return true;
                } else {
                    LogUtils.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 253) + expireHours + Base64DecryptUtils.decrypt(new byte[]{}, 23) + file.getAbsolutePath());
                    return false;
                }
            }
        };

        long removedSize = 0;
        // Directories are visited in getCacheDirs order, and later ones are skipped once enough
        // bytes have been removed.
        for (File dir : dirs) {
            if (removedSize < sizeToRelease) {
                removedSize += deleteRecursively(dir, sizeToRelease, fileFilter, comparator);
            }
        }

        LogUtils.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 243), new Object[]{FileSizeFormatter.formatMb(removedSize)});
    }

    public Comparator<File> getOldestFirstComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long f1t = f1.lastModified();
                long f2t = f2.lastModified();
                // An explicit comparison avoids subtracting the long timestamps and narrowing the
                // difference to int, which could overflow and flip the order.
                return f1t < f2t ? -1 : (f1t == f2t) ? 0 : 1;
            }
        };
    }

    public long deleteRecursively(File target, long needtoReleaseSize, FileFilter fileFilter, Comparator<File> comparator) {

        long releasedSize = 0L;

        // Returns the bytes deleted beneath target. Only file sizes count; removing a directory
        // adds nothing.
        if (target == null || !target.exists()) {
            return 0;
        }

        if (target.isDirectory()) {

            File[] childDirsOrFiles = target.listFiles();
            // A directory that is empty at the outset is logged and falls through to be deleted
            // itself.
            if (childDirsOrFiles.length == 0) {
                LogUtils.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 212) + target.getAbsolutePath());
            } else {

                File[] acceptFiles = target.listFiles(fileFilter);
                if (acceptFiles == null) {
                    return 0;
                }

                Arrays.sort(acceptFiles, comparator);

                for (File child : acceptFiles) {
                    if (releasedSize < needtoReleaseSize) {
                        // Each child gets only the amount still needed, and children are taken
                        // oldest first until the budget is met. A single file can still push the
                        // total past it.
                        releasedSize += deleteRecursively(child, needtoReleaseSize - releasedSize, fileFilter, comparator);
                    }
                }

                // The directory is removed only if this pass emptied it; otherwise it stays, and
                // the bytes freed so far are returned.
                if (target.listFiles().length == 0) {
                    LogUtils.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 1) + target.getAbsolutePath());
                } else {
                    return releasedSize;
                }
            }

            target.delete();

        } else if (target.isFile()) {
            try {

                // The length is read before deleting because a deleted file reports 0, and it is
                // counted only when delete() succeeds.
                long targetSize = target.length();
                boolean deleteResult = target.delete();

                if (deleteResult) {
                    releasedSize = targetSize;
                    LogUtils.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 28) + target.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtils.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 88) + target.getAbsolutePath(), e);
            }
        }

        return releasedSize;
    }

}
