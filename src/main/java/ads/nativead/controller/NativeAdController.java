/*
 * Keeps two registries keyed by ad id, one for overlays and one for the views built from them, and
 * turns an AdInfo into a shown native view. dispatchNativeAd picks a view class from the action
 * type, then the ad type and layout type, and posts show 200 ms later. show stores the view under
 * the ad id, attaches a close listener that drops both registry entries, and hands the view an
 * AdActionHandler. The close methods look up the stored view and call release on it. A separate
 * field tracks one countdown view created by showNatSplash.
 */
package ads.nativead.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.landing.WebActivity;

import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.util2.MainThreadPoster;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager4;
import video.ad.overlay.AdOverlay;
import video.ad.overlay.AdOverlayImpl;
import ads.view.base.NativeAdInteractionListener;
import ads.view.base.OnCloseListener;
import ads.nativead.layout.BannerAdView;
import ads.nativead.layout.BannerAdView2;
import ads.nativead.layout.BannerAdView3;
import ads.nativead.layout.DualAdLayout;
import ads.nativead.layout.GifNativeAdView;
import ads.nativead.layout.NativeAdCardView;
import ads.nativead.layout.NativeAdLayout;
import ads.nativead.layout.NativeAdView;
import ads.nativead.layout.NativeCountdownAdView;
import ads.nativead.layout.NativeImageAdView;
import ads.nativead.layout.NativeTemplateLayout;

import java.util.List;

public class NativeAdController {
    //所有创建的原生广告播放器，需要保存。并和视图绑定
    private SparseArray<AdOverlay> nativeDataArray = new SparseArray<>();
    /**
     * Written in show through putBaseNativeView; closeNativeAD closes an ad only when this array
     * holds a view for its id.
     */
    private SparseArray<NativeAdInteractionListener> nativeViewArray = new SparseArray<>();

    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 9);
    //启动原生广告
    private NativeCountdownAdView nativeSplashView;

    //根据广告打开类型创建对应的原生广告视图
    private NativeAdInteractionListener getMsgViewByOpentype(Context context, AdInfo adInfo, AdOverlayImpl overlay) {
        NativeAdInteractionListener nativeAdView = null;//原生广告view
        String openType = adInfo.getAdType();
        int layoutType = adInfo.getLayoutType();
        if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            nativeAdView = new NativeAdView(context, overlay);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            nativeAdView = new GifNativeAdView(context, overlay);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
            // Examples: layout 5 gives NativeImageAdView, 6, 7 or 8 give BannerAdView3, and 4 or 9
            // fall through to NativeAdCardView.
            if (layoutType == 5) {
                nativeAdView = new NativeImageAdView(context, overlay);
            } else if (layoutType > 5 && layoutType < 9) {
                nativeAdView = new BannerAdView3(context, overlay);
            } else {
                nativeAdView = new NativeAdCardView(context, overlay);
            }
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
            if (layoutType == 27) {
                // Layout 27 combines sub-ads: ids come from an extra and are resolved by
                // AdManager4. Exactly two give DualAdLayout, fewer than two give a single
                // BannerAdView, and more than two leave the view null.
                String adIds = adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 240));
                List<AdInfo> subAds = AdManager4.getManager().getAdIds(adIds);
                if (!TextUtils.isEmpty(adIds) && subAds.size() == 2) {
                    nativeAdView = new DualAdLayout(context,adIds);
                } else if (subAds!=null && subAds.size() < 2) {  //没有两条以上，只呈现一条
                    nativeAdView = new BannerAdView(context, overlay);
                }
            } else {
                // Layouts 16 to 18 share NativeAdLayout; every other layout uses BannerAdView.
                switch (layoutType) {
                    case 16:
                    case 17:
                    case 18:
                        nativeAdView = new NativeAdLayout(context, overlay);
                        break;

                    default:
                        nativeAdView = new BannerAdView(context, overlay);
                        break;
                }
            }
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
            nativeAdView = new NativeCountdownAdView(context, overlay);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
            Intent webPage = new Intent(context, WebActivity.class);
            // The context passed in by dispatchNativeAd is the Application, and starting an
            // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            webPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webPage.putExtra(HexDecryptUtils.decrypt(new byte[]{},149), adInfo.getId());
            context.startActivity(webPage);
        }
        return  nativeAdView;
    }

    //绑定关闭回调并显示原生广告视图
    private void show(AdInfo adInfo, final AdActionHandler launcher, final NativeAdInteractionListener nativeView) {
        // Closing frees the id in both arrays so a later putNativeData for it is accepted again;
        // id -1 is never stored, since the put methods ignore negative ids, so only the splash
        // field is cleared.
        nativeView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });

        // Replaces any view already stored under this id.
        putBaseNativeView(adInfo.getId(), nativeView);
        // With no launcher, AdManager4 builds a listener from adInfo.
        if(launcher != null) {
            nativeView.onAdReady(launcher);
        }else{
            AdActionHandler actionHandler = AdManager4.getManager().createAdListener(adInfo);
            nativeView.onAdReady(actionHandler);
        }
    }

    /**关闭指定广告ID的原生广告
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        // Detaches adInfo from the AdInfo that AdManager4 holds under the same id, then releases
        // its view if one is registered; returns false on every path.
        AdInfo nativeAdInfo = AdManager4.getManager().getAdById(adInfo.getId());
        if (nativeAdInfo != null) {
            nativeAdInfo.removeChild(adInfo);
            NativeAdInteractionListener base = nativeViewArray.get(adInfo.getId());
            if (base != null) {
                base.release();
            }
        }
        return false;
    }

    /**关闭指定广告位的原生广告
     */
    public void closeNativeAD(String slotId) {
        try{
            // Scans in key order and closes only the first overlay whose slot id matches and that
            // has a registered view; any exception in the scan is logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdOverlay lastNativeAd = nativeDataArray.valueAt(i);
                AdInfo lastNativeAdInfo = lastNativeAd.getPlayer();
                DebugLog.w(HexDecryptUtils.decrypt(new byte[]{},28), HexDecryptUtils.decrypt(new byte[]{},110) + lastNativeAdInfo.getSlotId());
                if (TextUtils.equals(lastNativeAdInfo.getSlotId(), slotId) && nativeViewArray.get(lastNativeAdInfo.getId()) != null) {
                    DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{},214), HexDecryptUtils.decrypt(new byte[]{},223) + lastNativeAdInfo.getId());
                    closeNativeAdById(lastNativeAdInfo.getId());
                    break;
                }
            }
        }catch (Exception e) {
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{},86), Base64DecryptUtils.decrypt(new byte[]{},66), e);
        }
    }

    /**关闭指定广告ID的原生广告
     */
    public void closeNativeAdById(int adId) {
        // Negative or unregistered ids do nothing.
        NativeAdInteractionListener base = getBaseNativeViewById(adId);
        if (base != null) {
            base.release();
        }
    }

    /**
     * 根据广告的打开方式得到对应的广告视图，并延迟显示。
     * @return 是否已处理该广告
     */
    public boolean dispatchNativeAd(final  AdInfo adInfo, AdActionHandler handler) {
        DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{},113) + adInfo.getId());
        String actionType = adInfo.getActionType();

        AdOverlay adPlayer = AdManager4.getManager().getAdViewFor(adInfo);
        Application context = SdkHost.instance().getApplication();
        AdOverlayImpl nativePlayer = (AdOverlayImpl) adPlayer;
        NativeAdInteractionListener nativeView = null;//原生广告view
        String indexKeyword = adInfo.getSourceName();

        // With no overlay for this ad, nothing is built or registered and false tells the caller
        // it was not handled.
        if (adPlayer == null){
            DebugLog.i(TAG,HexDecryptUtils.decrypt(new byte[]{},151));
            return false;
        }

        // For this action type, ads not matching the second constant get BannerAdView2, with two
        // status values set around its construction.
        if (actionType.equals(HexDecryptUtils.decrypt(new byte[]{},162))) {
            if (!adInfo.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{},76))) {
                adInfo.setStatus(HexDecryptUtils.decrypt(new byte[]{},95), adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
                nativeView = new BannerAdView2(context, nativePlayer);
                adInfo.setStatus(HexDecryptUtils.decrypt(new byte[]{},163), HexDecryptUtils.decrypt(new byte[]{},130));
            } else {
                nativeView = getMsgViewByOpentype(context, adInfo, nativePlayer);
            }
        } else if (actionType.equals(HexDecryptUtils.decrypt(new byte[]{},235))) {
            // This action type always gets the countdown view, whatever the ad type.
            nativeView = new NativeCountdownAdView(context, nativePlayer);
        } else if (actionType.equals(HexDecryptUtils.decrypt(new byte[]{},248))) {
            nativeView = getMsgViewByOpentype(context, adInfo, nativePlayer);
            // A null view is still reported as handled for this one ad type, and the overlay entry
            // is kept.
            if (nativeView == null && HexDecryptUtils.decrypt(new byte[]{},193).equals(adInfo.getAdType())) {
                return true;
            }
        } else {
            // Unknown action type: records an event, drops the stored overlay and reports not
            // handled.
            adInfo.addEvent(Base64DecryptUtils.decrypt(new byte[]{},157), HexDecryptUtils.decrypt(new byte[]{},187) + indexKeyword);
            DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{},226) + indexKeyword);
            removeNativeData(adInfo.getId());
            return false;
        }

        if (nativeView == null) {
            // No view could be built: records an event, drops the overlay and returns false.
            adInfo.addEvent(Base64DecryptUtils.decrypt(new byte[]{},2), Base64DecryptUtils .decrypt(new byte[]{},121));
            DebugLog.i(TAG, Base64DecryptUtils .decrypt(new byte[]{},222));
            removeNativeData(adInfo.getId());
            return false;
        }

        // nativeView is reassigned above, so the anonymous Runnable needs this single-assignment
        // copy.
        NativeAdInteractionListener view = nativeView;
        // show runs 200 ms later, so right after a true return getBaseNativeViewById still yields
        // null for this id.
        MainThreadPoster.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(adInfo, handler, view);
            }
        }, 200L);
        return true;
    }

    //原生广告处理一些事件的回调
    public void eventCallBack(int adId, int viewId, Object obj) {
        NativeAdInteractionListener nativeAdView = nativeViewArray.get(adId);
        // Only viewId 1 is acted on, forwarding a click to the view stored for adId.
        if(viewId == 1){
            nativeAdView.onClick();
        }
    }

    public NativeAdInteractionListener getBaseNativeViewById(int id) {
        Object result = null;
        // Negative ids skip the lookup and return null.
        if (id >= 0) {
            result = nativeViewArray.get(id);
        }
        return (NativeAdInteractionListener) result;
    }

    public Object getNativeDataById(int id) {
        Object result = null;
        // Same rule as the view lookup: negative ids give null.
        if (id >= 0) {
            result = nativeDataArray.get(id);
        }
        return result;
    }

    public boolean openEmbeddedAd(AdOverlay observableAdPlayer, AdActionHandler handler) {
        // The overlay must be an AdOverlayImpl; any Throwable, including a failed cast, is printed
        // and reported as false.
        try {
            AdInfo adInfo = observableAdPlayer.getPlayer();
            NativeTemplateLayout nativeTemplateLayout = new NativeTemplateLayout(SdkHost.instance().getApplication(), (AdOverlayImpl) observableAdPlayer);
            show(adInfo, handler, nativeTemplateLayout);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, NativeAdInteractionListener view) {
        if (id >= 0) {
            nativeViewArray.put(id, view);
        }
    }

    public void putNativeData(int id, Object oo) {
        // Example: putNativeData(3, a) then putNativeData(3, b) leaves a stored until
        // removeNativeData(3) runs.
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdOverlay) oo);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * Has no id check of its own; a negative id simply finds nothing and takes the else branch.
     */
    public void removeNativeData(int id) {
        DebugLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{},26));
        if (nativeDataArray.get(id) != null) {
            DebugLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{},79) + id + HexDecryptUtils.decrypt(new byte[]{},72) + nativeDataArray.size());
            nativeDataArray.remove(id);
            DebugLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{},203) + nativeDataArray.size());
        } else {
            DebugLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{},193) + id);
        }
    }

    /**显示原生开屏广告，先释放之前的开屏广告视图
     */
    public void showNatSplash(AdOverlay observableAdPlayer) {
        // Releases the old countdown view first, so the field only ever refers to one live view.
        if (nativeSplashView != null) {
            nativeSplashView.release();
        }

        AdInfo adInfo = observableAdPlayer.getPlayer();
        nativeSplashView = new NativeCountdownAdView(SdkHost.instance().getApplication(), (AdOverlayImpl) observableAdPlayer);
        // Always builds a fresh listener from AdManager4, never taking a caller's handler.
        show(adInfo, AdManager4.getManager().createAdListener(adInfo), nativeSplashView);
    }

    private NativeAdInteractionListener getMsgViewByOpentype(Context context, List<AdInfo> adInfos, List<AdOverlayImpl> overlays) {
        NativeAdInteractionListener nativeAdView = null;//原生广告
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo = adInfos.get(i);
            String openType = adInfo.getAdType();
            if (!openType.equals(Base64DecryptUtils.decrypt(new byte[]{},160))) {
                return null;
            }
        }
        return nativeAdView;
    }
}
