/*
 * Loads and shows a splash ad through MMAdSplash inside a full-screen FrameLayout, and passes each
 * ad event either to the AdInfo callback given to load or loadWithActivity, or, when that callback
 * is null, to the static AdInfo.reportEvent with the stored slot id. showSplash picks an Activity,
 * builds the config and container, then starts the load. Dismissal, skip, error and a missing
 * Activity all end in fallbackAndRelease. The singleton's container, slotId, callback and
 * splashView are shared, so each new load overwrites them.
 */
package ads.mediation.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.config.remote.SplashConfig;
import app.bootstrap.init.SdkHost;
import app.util2.DebugLog;
import app.ui.AdRegistry;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.AdManager3;
import ad.manager.AdManager4;
import app.report2.AdInfoReporter;

/**
 * 统一开屏广告加载管理器（单例）
 */
public class SplashAdLoader {
	public static SplashAdLoader instance;
	public FrameLayout container;
	public String slotId;
	public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 155);
	/**
	 * Replaced on every load and read by the listener when each event fires; null switches
	 * reporting to AdInfo.reportEvent.
	 */
	public AdInfo callback;
	public View splashView;

	public static SplashAdLoader getInstance() {
		if (instance == null) instance = new SplashAdLoader();
		return instance;
	}

	public void load(AdInfo cb) {
		this.callback = cb;
		showSplash(cb.getSlotId(), null);
	}

	public void loadWithActivity(AdInfo cb, AdActionHandler activityPresenter) {
		this.callback = cb;
		showSplash(cb.getSlotId(), activityPresenter);
	}

	// Intentionally does nothing.
	public void setCallback(AdInfo cb) {
	}

	/**
	 * With a callback, the slot is marked shown in AdManager3 and finish is called; without one, a
	 * FALLBACK event is reported under the stored slotId. In both cases the current container is
	 * released through AdRegistry.
	 */
	public final void fallbackAndRelease() {
		if (callback != null) {
			AdManager3.getInstance4().markShown(callback.getSlotId());
			callback.finish();
		} else AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 32),
				AdInfo.AdEventType.FALLBACK, slotId);
		AdRegistry.release(container);
	}

	public final void showSplash(final String slotId, AdActionHandler activityPresenter) {
		Activity splashActivity;
		if (activityPresenter != null) {
			splashActivity = activityPresenter.getActivity();
		} else {
			splashActivity = SdkHost.instance()
					.currentContext();
		}
		// This branch runs before this.slotId and container are reassigned, so a callback-less
		// report uses the previous slot id, or null on the first call, and fallbackAndRelease
		// releases the previous load's container.
		if (splashActivity == null) {
			if (callback != null) callback.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 0),
					HexDecryptUtils.decrypt(new byte[]{}, 16), "", "");
			else AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 28),
					AdInfo.AdEventType.FAILED, this.slotId);
			fallbackAndRelease();
			return;
		}
		this.slotId = slotId;
		DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 123),
				logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 131) + this.slotId);
		final MMAdSplash splashAd = new MMAdSplash(splashActivity, this.slotId);

		MMAdConfig config = new MMAdConfig();
		// Requests a 1080 by 1920 image; the timeout below is 6000 ms.
		config.imageWidth = 1080;
		config.imageHeight = 1920;
		config.supportDeeplink = true;

		// 设置开屏所在的Activity
		config.setSplashActivity(splashActivity);
		// 开屏超时时长
		config.splashAdTimeOut = 6000;
		// 开屏容器
		container = new FrameLayout(splashActivity);
		try {
			// With a presenter, the container goes to its handleAdAction. Otherwise, any
			// SplashConfig view fills the container (-1 is MATCH_PARENT for both sizes), and the
			// container is added full size to the AdManager4 container.
			if (activityPresenter != null) {
				activityPresenter
						.handleAdAction(container, Base64DecryptUtils.decrypt(new byte[]{}, 15));
			} else {
				splashView = SplashConfig.getInstance()
						.createView(SdkHost.instance()
								.getCurrentActivity(), false);
				if (splashView != null) {
					container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
				}
				AdManager4.getManager()
						.getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 235))
						.addView(container, new ViewGroup.LayoutParams(-1, -1));
			}
			// These two lines sit inside the try. If an earlier step throws, the stack trace is
			// printed and the config keeps no container or slogan color, but the load below still
			// runs.
			config.setSplashContainer(container);
			// As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
			config.sloganColor = -1;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 37),
				logPrefix
						+ HexDecryptUtils.decrypt(new byte[]{}, 155));
		// The listener reads callback and SplashAdLoader.this.slotId when each event arrives, not
		// as they were at load time.
		splashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {
			@Override
			public void onAdClicked() {
				DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 159),
						logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 209));
				if (callback != null) callback.onClicked();
				else AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 117),
						AdInfo.AdEventType.CLICKED, SplashAdLoader.this.slotId);
			}

			@Override
			public void onAdDismissed() {
				DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 13),
						logPrefix
								+ HexDecryptUtils.decrypt(new byte[]{}, 233));
				// Dismissal and skip are handled the same way: onDismissed on the callback, then
				// fallbackAndRelease.
				if (callback != null) callback.onDismissed();
				fallbackAndRelease();
			}

			@Override
			public void onAdShow() {
				DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 149),
						logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 236));
				// Called before the null check, so it also receives a null callback.
				AdInfoReporter.reportAdInfo(callback);
				if (callback != null) {
					callback.onShown();
					callback.onDisplayed();
				} else {
					AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 105),
							AdInfo.AdEventType.SHOWN, SplashAdLoader.this.slotId);
					AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 52),
							AdInfo.AdEventType.SHOW_FAILED, SplashAdLoader.this.slotId);
				}
			}

			@Override
			public void onAdSkip() {
				DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 131),
						logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 237));
				if (callback != null) callback.onDismissed();
				fallbackAndRelease();
			}

			@Override
			public void onError(MMAdError error) {
				DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 231),
						logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 35) + error.errorCode
								+ HexDecryptUtils.decrypt(new byte[]{}, 194)
								+ error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 192)
								+ error.errorMessage);
				if (callback != null) {
					// The callback gets errorCode as its code argument and a message that joins
					// externalErrorCode and errorMessage. fallbackAndRelease then runs for both
					// branches.
					String code = String.valueOf(
							error.errorCode);
					String message = Base64DecryptUtils.decrypt(new byte[]{}, 54)
							+ error.externalErrorCode
							+ Base64DecryptUtils.decrypt(new byte[]{}, 11)
							+ error.errorMessage;
					callback.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 110), "", code, message);
				} else AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 221),
						AdInfo.AdEventType.FAILED, SplashAdLoader.this.slotId);
				fallbackAndRelease();
			}
		});
	}
}
