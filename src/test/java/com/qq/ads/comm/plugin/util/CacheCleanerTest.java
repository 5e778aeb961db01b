package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.SdkContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.*;

/** Job: the SDK's disk cache is kept under its size limit (CacheCleaner over CacheFileUtils). */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private static final long MB = 1024 * 1024;

    @Before
    public void setUp() throws Exception {
        // the hidden keys of the size limit (MB) and of the expiry (hours) are both "": 72 MB, 72 h
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 72));
    }

    private static File file(String name, long size, long ageHours) throws Exception {
        File file = new File(CacheFileUtils.getRootCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - ageHours * 3600 * 1000));
        return file;
    }

    @Test
    public void overTheLimitOnlyFilesOlderThanTheExpiryAreDropped() throws Exception {
        // the report, data and log dirs all resolve to the root (hidden names), so each file counts three times
        File old = file("old", 13 * MB, 73);
        File recent = file("recent", 13 * MB, 71);
        new CacheCleaner().clean();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(CacheFileUtils.getRootCacheDir().exists());
    }

    @Test
    public void underTheLimitNothingIsDropped() throws Exception {
        File old = file("old", 10 * MB, 100);
        new CacheCleaner().clean();
        assertTrue(old.exists());
    }

    @Test
    public void moveOrCopyFileCopiesWhenTheMoveFails() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "source");
        assertTrue(CacheFileUtils.writeStringToFile(source, "cached"));
        // a rename into a directory that does not exist yet fails; the copy makes the directory
        File elsewhere = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "new/dir"), "copy");
        assertTrue(CacheFileUtils.moveOrCopyFile(source, elsewhere));
        assertTrue(source.exists());
        assertEquals("cached", CacheFileUtils.readFileToString(elsewhere));
    }
}
