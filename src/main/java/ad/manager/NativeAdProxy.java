package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import video.ad.overlay.AdOverlay;
import ads.nativead.controller.NativeAdController;
import app.util2.DebugLog;

/**
 * 原生广告分发代理，将调用转发给控制器并吞掉其异常
 */
public class NativeAdProxy {

    public static String TAG = "NativeDispachProxy";

    public static NativeAdProxy instance;

    public NativeAdProxy() {
        try {
            nativeAdCore = new NativeAdController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdProxy getInstance() {

        if (instance == null) {
            instance = new NativeAdProxy();
        }

        return instance;
    }

    public NativeAdController nativeAdCore = null;

    /**
     * Dispach a ad.
     *
     * @param data dispach ad data.
     * @param handler the ad action handler
     * @return always false.
     */
    public boolean dispatchNativeAd(AdInfo data, AdActionHandler handler) {
        if (nativeAdCore != null) {
            try {
                nativeAdCore.dispatchNativeAd(data, handler);
            } catch (Throwable ex) {
                DebugLog.w(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 163) + ex.getMessage());
                ex.printStackTrace();
            }
        }

        return false;
    }

    /**
     * @param adpos local ad controller data-id.
     *
     */
    public void closeNativeAdById(int adpos) {

        if (nativeAdCore != null) {
            try {
                nativeAdCore.closeNativeAdById(adpos);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open embed ad.
     *
     * @param data ad info data.
     * @param handler the ad action handler
     */
    public boolean openEmbeddedAd(AdOverlay data, AdActionHandler handler) {
        boolean ret = false;
        if (nativeAdCore != null) {
            try {
                ret = nativeAdCore.openEmbeddedAd(data, handler);
            } catch (Throwable e) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * After opened embed dynamic ad close self.
     *
     * @param data ad info data.
     */
    public boolean closeEmbeddedAd(AdInfo data) {
        boolean ret = false;
        if (nativeAdCore != null) {
            try {

                ret = nativeAdCore.closeEmbeddedAd(data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Feedback events to the conctroller center.
     *
     * @param adPos the ad position
     */
    public void eventCallBack(int adPos) {
        if (nativeAdCore != null) {
            try {
                nativeAdCore.eventCallBack(adPos, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Close native ad for the ad-id.
     *
     * @param pid ad pid.
     */
    public void closeNativeAd(String pid) {
        if (nativeAdCore != null) {
            try {
                nativeAdCore.closeNativeAD(pid);
            } catch (Throwable ex) {
            }
        }
    }


    /**
     * Put data into the map of the controller center.
     *
     * @param dataid This data mapping id.
     * @param data Mapping data objects.
     */
    public void putNativeData(int dataid, Object data) {
        if (nativeAdCore != null) {
            try {
                nativeAdCore.putNativeData(dataid, data);
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Removing data from the controller center.
     *
     * @param dataid data id.
     */
    public void removeNativeData(int dataid) {
        DebugLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110));
        if (nativeAdCore != null) {
            try {
                nativeAdCore.removeNativeData(dataid);
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Get the data of the controller center.
     */
    public Object getNativeDataById(int dataid) {
        Object data = null;
        if (nativeAdCore != null) {
            try {
                data = nativeAdCore.getNativeDataById(dataid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return data;
    }

}
