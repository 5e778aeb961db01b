package image.cache.bitmap;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    // load() stops before its request here (its hidden "/" separator is "", so the URL split overruns it), and the
    // md5 file name is "" too; what runs is the shrink that load's response handler applies to a fetched image, and
    // the failure that reaches the caller.
    @Test
    public void aFetchThatFailsTellsItsCaller() {
        List<String> failed = new ArrayList<>();
        ImageCache.obtain().load(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/a.png", new ImageCache.LoadCallback() {
            @Override public void onSuccess(String url, Bitmap bitmap) { failed.add("loaded " + url); }
            @Override public void onFailure(String url, String error) { failed.add(url); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("http://127.0.0.1:1/a.png"), failed);
    }

    @Test
    public void imageOverEightyKilobytesIsDownsampledBeforeItIsCached() {
        int[] noise = new int[512 * 512];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt();
        }
        Bitmap fetched = Bitmap.createBitmap(noise, 512, 512, Bitmap.Config.ARGB_8888);

        Bitmap cached = ImageCache.obtain().compressAndStore(RuntimeEnvironment.getApplication(), 90, "http://127.0.0.1:1/a.png", fetched);
        assertEquals(256, cached.getWidth());
        assertEquals(256, cached.getHeight());
    }
}
