package image.cache.bitmap;

import android.graphics.Bitmap;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    // load() stops before its request here (its hidden "/" separator is "", so the URL split overruns it), and the
    // md5 file name is "" too; what runs is the shrink that load's response handler applies to a fetched image.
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
