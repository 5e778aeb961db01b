package app.download;

import android.app.Application;

import app.main.StartRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdAssetCacheTest {

    @Test
    public void loadOfAnAssetReportsToTheCacheListeners() throws Exception {
        StartRunner.launch();
        AdAssetCache cache = AdAssetCache.getInstance();
        assertTrue(cache.diskCache instanceof DiskCacheImpl);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("image-bytes"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/ad/picture.png").toString();
        List<String> results = new CopyOnWriteArrayList<>();
        cache.addListener(new CacheManager.CacheListener() {
            @Override public void onSuccess(String u) { results.add("ok " + u); }
            @Override public void onError(String u) { results.add("error " + u); }
        });

        // The shared system cache is not on this device, so the ad's asset is downloaded; the download ends on the
        // error path here (the HTTP method names are hidden strings, "" at run time) and the listeners hear of it.
        cache.load(url, true);
        for (int i = 0; i < 100 && results.isEmpty(); i++) Thread.sleep(50);
        assertEquals(List.of("error " + url), results);
        assertFalse(cache.pendingUrls.contains(url));
        assertNull(cache.getCachedPath(url, false));

        // A failed asset is tried again on the next load, and the listeners hear of that attempt too.
        cache.load(url, false);
        for (int i = 0; i < 100 && results.size() < 2; i++) Thread.sleep(50);
        assertEquals(List.of("error " + url, "error " + url), results);
        server.shutdown();
    }

    @Test
    public void aCacheFolderThatCannotBeOpenedLeavesAnEmptyCacheThatStillAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File files = app.getFilesDir();
        for (File f : files.listFiles()) f.delete();
        assertTrue(files.delete());
        assertTrue(files.createNewFile()); // a plain file where the cache folder should be
        AdAssetCache kept = AdAssetCache.instance;
        AdAssetCache.instance = null;
        try {
            AdAssetCache.init(app);
            assertNull(AdAssetCache.getInstance().getCachedPath("http://127.0.0.1/ad/picture.png", false));
        } finally {
            AdAssetCache.instance = kept;
        }
    }
}
