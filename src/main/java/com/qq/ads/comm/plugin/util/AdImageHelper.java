package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import app.collect.info.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.image.ImageLoaderManager;
import com.qq.e.comm.plugin.model.AdData;

/**
 * Helper for building ad image URLs and loading images into ImageViews.
 */
public class AdImageHelper {

    /**
     * Returns the pixel size for 15 dp, using the SDK context.
     */
    public static int convertDpToPx() {
        return DeviceInfo.dpToPx(SdkContext.getInstance().getContext(), 15);
    }

    /**
     * Returns the pixel size for 44 dp, using the SDK context.
     */
    public static int convertDpToPxAlt() {
        return DeviceInfo.dpToPx(SdkContext.getInstance().getContext(), 44);
    }

    /**
     * Build the ad image URL for the given AdType from the SDK settings.
     *
     * @param adType  the ad type (REWARDVIDEOAD, NATIVEUNIFIEDAD, etc.)
     * @param signed  whether to append the extra suffix to the settings key
     * @return the configured image URL, or the default one
     */
    public static String buildImageUrl(AdType adType, boolean signed) {
        String imgKeyCfg;
        String defaultUrl;
        switch (adType) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                imgKeyCfg = Base64DecryptUtils.decrypt(new byte[]{}, 150);
                if (!signed) {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 52);
                } else {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 104);
                }
                break;
            default:
                imgKeyCfg = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                if (!signed) {
                    defaultUrl = Base64DecryptUtils.decrypt(new byte[]{}, 76);
                } else {
                    defaultUrl = HexDecryptUtils.decrypt(new byte[]{}, 104);
                }
                break;
        }
        String imgPath = imgKeyCfg + Base64DecryptUtils.decrypt(new byte[]{}, 108);
        if (signed) {
            imgPath = imgPath + Base64DecryptUtils.decrypt(new byte[]{}, 235);
        }
        return SdkContext.getInstance().getRequestSigner().getString(imgPath, defaultUrl);
    }

    /**
     * Load the native ad image into the given ImageView.
     */
    public static void loadImage(ImageView iconImg) {
        loadNativeImage(iconImg, false);
    }

    /**
     * Load an image into the given ImageView based on the content type provided.
     * Type 2 sets a decoded Bitmap directly; all other types load from a URL.
     *
     * @param imageView   the ImageView to load into
     * @param contentType the content type discriminator (determines the source)
     * @param buttonFlag  selects between the two URLs for type 1
     */
    public static void loadImageByType(ImageView imageView, int contentType, boolean buttonFlag) {
        if (imageView == null) {
            return;
        }
        if (2 == contentType) {
            imageView.setImageBitmap(BitmapLoader.decodeBase64Bitmap(Base64DecryptUtils.decrypt(new byte[]{}, 153)));
            return;
        }
        String imageUrl;
        if (1 == contentType) {
            imageUrl = buttonFlag ? Base64DecryptUtils.decrypt(new byte[]{}, 205) :
                HexDecryptUtils.decrypt(new byte[]{}, 33);
        } else {
            imageUrl = Base64DecryptUtils.decrypt(new byte[]{}, 238);
        }
        ImageLoaderManager.getInstance().loadImage(imageUrl, imageView);
    }

    /**
     * Load an image for the given AdType directly into the ImageView.
     *
     * @param imageView the ImageView to load into
     * @param adType    the ad type
     */
    public static void loadImageForType(ImageView imageView, AdType adType) {
        loadImageForTypeWithFlag(imageView, adType, false);
    }

    /**
     * Load an image for the given AdType, optionally using the suffixed settings key.
     *
     * @param imageView  the ImageView to load into
     * @param adType     the ad type
     * @param signed     whether to use the suffixed settings key
     */
    public static void loadImageForTypeWithFlag(ImageView imageView, AdType adType, boolean signed) {
        String imgUrl = buildImageUrl(adType, signed);
        if (imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageLoaderManager.getInstance().loadImage(imgUrl, imageView);
    }

    /**
     * Load the native ad image into the given ImageView, optionally using the suffixed settings key.
     *
     * @param imageView  the ImageView to load into
     * @param signed     whether to use the suffixed settings key
     */
    public static void loadNativeImage(ImageView imageView, boolean signed) {
        String nativeImgUrl = buildImageUrl(AdType.NATIVEUNIFIEDAD, signed);
        ImageLoaderManager.getInstance().loadImage(nativeImgUrl, imageView);
    }

    /**
     * Returns true if the ad has a non-empty id and the setting looked up
     * for the ad's position id equals 1.
     */
    public static boolean isValidAdData(AdData adData) {
        if (adData == null || TextUtils.isEmpty(adData.getAdId())) {
            return false;
        }
        String token = adData.getPosId();
        int result = SdkContext.getInstance().getRequestSigner().getInt(
                HexDecryptUtils.decrypt(new byte[]{}, 207), token, 0);
        return result == 1;
    }
}
