/*
 * Looks up the overlay view the ad manager holds for an ad and makes sure it has an icon, whose
 * pixel size is then written into the extras map of the overlay's player. When the overlay lists
 * items, the first one is loaded through the shared image cache and the result arrives later in a
 * callback. When it lists none, the size of an icon that is already set is recorded directly. A
 * missing overlay, a failed download, or an overlay with no icon, URL or view is reported back on
 * the ad info, except for one title that is skipped.
 */
package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.AdInfo;
import ad.manager.AdManager4;
import video.ad.overlay.AdOverlay;
import image.cache.bitmap.ImageCache;
import image.cache.bitmap.ImageCache.LoadCallback;
import app.util2.DebugLog;

import java.util.HashMap;

public class ImageInfoHelper {

    public static void loadImageInfo(final AdInfo adInfo) {
        // A null ad info returns at once, without any report.
        if (adInfo == null) {
            return;
        }
        final AdOverlay overlay = AdManager4.getManager().getAdViewFor(adInfo);
        // With no overlay there is nothing to load into, so an error is reported and the method
        // stops.
        if (overlay == null) {
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 73), "", "");
            return;
        }
        if (overlay.getItems() != null && overlay.getItems().size() > 0) {
            // Only the first item is used as the image URL; any further items are ignored.
            String imageUrl = overlay.getItems().get(0);
            // Download the image and update info
            ImageCache.obtain().load(AdManager4.getManager().getApplication(), imageUrl,
                    new LoadCallback() {
                        @Override
                        public void onSuccess(String s, Bitmap bitmap) {
                            // An icon that was set before the download finished is kept, and a
                            // null bitmap changes nothing.
                            if (null!=bitmap&&overlay.getIcon()==null) {
                                overlay.setIcon(bitmap);
                                // Record the icon size in the extras
                                AdInfo adInfo1 = overlay.getPlayer();
                                // The sizes go to the extras of the overlay's player, while the
                                // log text uses the ids of the ad info passed in.
                                if (adInfo1 != null) {
                                    HashMap<String, String> extras = adInfo1.getExtras();
                                    if (extras != null) {
                                        // Sizes are stored as decimal strings, so a 120 x 80
                                        // bitmap gives "120" and "80".
                                        String widthString = String.valueOf(bitmap.getWidth());
                                        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 211), widthString);
                                        String heightString = String.valueOf(bitmap.getHeight());
                                        extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), heightString);
                                        String message = HexDecryptUtils.decrypt(new byte[]{}, 110) + adInfo.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 186) + adInfo.getSourceId();
                                        DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 71), message);
                                        String message2=Base64DecryptUtils.decrypt(new byte[]{}, 96)+bitmap.getWidth()+HexDecryptUtils.decrypt(new byte[]{}, 200)+bitmap.getHeight();

                                        DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 200), message2);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            // The failure report carries both callback strings joined between
                            // fixed text pieces.
                            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 79)+s+Base64DecryptUtils.decrypt(new byte[]{}, 254)+s1, "", "");
                        }
                    });
        } else {
            // Record the size of the existing icon
            if (overlay.getIcon() != null) {
                // No item to download, so the size comes from the icon the overlay already has.
                AdInfo adInfo1 = overlay.getPlayer();
                if (adInfo1 != null) {
                    HashMap<String, String> extras = adInfo1.getExtras();
                    if (extras != null) {
                        String widthString = String.valueOf(overlay.getIcon().getWidth());
                        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 155), widthString);
                        String heightString = String.valueOf(overlay.getIcon().getHeight());
                        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 37), heightString);
                    }
                }
            } else {
                // No image, url or view: report a failure unless the title is the exempt one
                if (TextUtils.isEmpty(overlay.getUrl()) && overlay.getView() == null) {
                    // An overlay with this title is left without a failure report.
                    if (TextUtils.equals(overlay.getTitle(), HexDecryptUtils.decrypt(new byte[]{}, 48))) {//skip
                    } else {
                        adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 232), "", "");
                    }
                }
            }
        }
    }
}
