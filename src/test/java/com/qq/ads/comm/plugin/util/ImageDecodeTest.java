/*
 * Tests the checks ImageLoadTask relies on when it decodes a cached file. GIF detection looks at
 * file content rather than the name's extension. A PNG encoded by BitmapUtils2 is then decoded
 * scaled to an ImageView's layout width, and the same bytes go through a Base64 round trip in
 * BitmapLoader.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.plugin.core.SdkContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** Job: image load, the decoding that ImageLoadTask does on a cached file (GIF as a Movie, else a scaled bitmap). */
@RunWith(RobolectricTestRunner.class)
public class ImageDecodeTest {
    // a 1x1 GIF89a
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4,
            1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    @Before
    public void setUp() throws Exception {
        // Empty settings are enough, but the SdkContext must be initialised before the bitmap
        // utilities run.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    /**
     * Writes the bytes to a file in the app's cache directory, replacing any file of that name.
     */
    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void gifIsToldByItsMagicAndAPngIsDecodedScaledToTheView() throws Exception {
        File gif = write("a.gif", GIF);
        // the GIF magic picks the Movie path (Robolectric's Movie decodes no frames, so the movie itself is not checked)
        assertTrue(BitmapUtils2.isGifFile(gif));

        // A 400 × 200 source, so the aspect ratio is 2:1.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        byte[] png = BitmapUtils2.toPngBytes(source, false);
        File pngFile = write("a.png", png);
        assertFalse(BitmapUtils2.isGifFile(pngFile));
        // decodeMovie gives null for a file that is not a GIF.
        assertNull(BitmapUtils2.decodeMovie(pngFile));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The width is fixed at 100 px and the height wraps, so the width drives the scaling and
        // the 2:1 ratio is kept: 400 × 200 becomes 100 × 50.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap scaled = BitmapUtils2.decodeFileScaled(pngFile, view);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());

        // The Base64 path does no scaling, so the full 400 px width comes back.
        Bitmap fromBase64 = BitmapLoader.decodeBase64Bitmap(Base64.encodeToString(png, Base64.DEFAULT));
        assertEquals(400, fromBase64.getWidth());
    }
}
