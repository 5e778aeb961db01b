/*
 * Abstract base for an ad source that routes each AdInfo request to one of its agent fields by
 * comparing the request's ad type with fixed strings. Subclasses assign the public agent fields
 * and implement getName and checkAD. closeAD, openAD, clearTimeOutAd and the private dispatchAd
 * each pick the agent and the agent method from the type. Unknown types are reported through
 * info.reportError, and a type whose agent is null is skipped without a report. loadAD holds back
 * dispatch until baseInitAgent reports loaded and then waits the configured delay, while
 * loadAdSource starts that init agent's load.
 */
package ad.mediation.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util2.DebugLog;
import app.util2.MainThreadPoster;
import ad.mediation.agent.ActivityBridge;
import ad.mediation.agent.ActivityHook;
import ad.mediation.agent.ActivityStartHook;
import ad.mediation.agent.AdLoader;
import ad.mediation.agent.AdSession;
import ad.mediation.agent.SdkBase;
import ad.mediation.agent.ResumeHook;
import video.ad.overlay.AdOverlayImpl;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import ad.manager.ConfigMap;

public abstract class AdSource {
	/**
	 * The initializer calls getLogTag while the object is being constructed, so a subclass
	 * override runs before the subclass's own field initializers; the override must not read those
	 * fields.
	 */
	public String TAG = getLogTag();
	/**
	 * Seconds to wait before dispatching a load; 0 dispatches at once when the init agent is ready
	 * or absent.
	 */
	private int delayLoadAdTime = 0;
	
	public String getLogTag() {
		return AdSource.class.getSimpleName();
	}

	public abstract String getName();

	/**
	 * Returns true by default; subclasses override it when setup can fail.
	 */
	public boolean init( Activity activity ) {
		return true;
	}

	public ActivityBridge baseMsgAgent;
	public ActivityHook baseBannerAgent;
	public ResumeHook baseIntersitialAgent;
	public ActivityStartHook baseRewardVideoAgent;
	public AdSession baseSplashAgent;
	public AdLoader baseInitAgent;


	/**
	 * Returns null by default, so a caller gets no native ad unless a subclass overrides this.
	 */
	public AdOverlayImpl getNativeAd( AdInfo info ) {
		return null;
	}
	
	// 广告业务逻辑，子类执行
	public abstract void checkAD( AdInfo info );

	/**
	 * Every agent picked here is held as SdkBase, so it receives the info's code through
	 * handleCode.
	 */
	public void clearTimeOutAd( AdInfo info ) {
		DebugLog.i( TAG, Base64DecryptUtils.decrypt( new byte[]{}, 139 ) + info.getAdType() );
		String adType = info.getAdType();
		SdkBase agent;
		if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 116 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 237 ) )
			|| adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 125 ) )
			|| adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 46 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 64 ) )
			|| adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 108 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 170 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 86 ) ) ) {
			agent = baseMsgAgent;
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 105 ) ) ) {
			agent = baseBannerAgent;
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 151 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 192 ) ) ) {
			agent = baseIntersitialAgent;
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 91 ) ) ) {
			agent = baseSplashAgent;
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 122 ) ) ) {
			agent = baseRewardVideoAgent;
		} else {
			// An unrecognised type is reported and returns before any agent is touched.
			info.reportError( "", HexDecryptUtils.decrypt( new byte[]{}, 87 ) );
			return;
		}
		// A known type whose agent is not set ends quietly, with no error report.
		if ( agent == null ) {
			return;
		}
		agent.handleCode( info.getCode() );
	}

	public void closeAD( AdInfo info )
	{
		DebugLog.i( TAG, Base64DecryptUtils.decrypt( new byte[]{}, 107 ) + info.getAdType() );
		String adType = info.getAdType();
		// Each recognised type calls a fixed method on its agent; baseIntersitialAgent serves two
		// types, once through onStart and once through onStop.
		if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 164 ) ) ) {
			if ( baseBannerAgent != null ) {
				baseBannerAgent.onStart( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 50 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onStart( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 55 ) ) ) {
			if ( baseSplashAgent != null ) {
				baseSplashAgent.onLoad();
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 107 ) ) ) {
			if ( baseRewardVideoAgent != null ) {
				baseRewardVideoAgent.onStart( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 146 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onStop( info );
			}
		} else {
			info.reportError( "", HexDecryptUtils.decrypt( new byte[]{}, 184 ) );
		}
	}

	public void loadAD( AdInfo info ) {
		DebugLog.i( TAG, Base64DecryptUtils.decrypt( new byte[]{}, 46 ) + info.getAdType() );
		String adType = info.getAdType();
		// Loading is deferred when the init agent exists but has not loaded, or when a delay is
		// set. For example, with init not yet loaded, each call re-posts itself every 2000 ms;
		// once loaded with a delay of 3, the next pass posts dispatchAd after 3000 ms.
		if ( ( baseInitAgent != null ) && ( !baseInitAgent.loaded )
			|| ( delayLoadAdTime != 0 ) ) {

			DebugLog.i( TAG, info.getAdId() + HexDecryptUtils.decrypt( new byte[]{}, 59 ) + info.getAdType() );
			// Reached only if the init agent is ready or absent, which means a nonzero delay
			// caused the deferral.
			if ( baseInitAgent == null || baseInitAgent.loaded ) {
				MainThreadPoster.postDelayed2( new Runnable() {
							@Override
							public void run() {
								// The runnable captures adType read before posting, so dispatch
								// uses the type as it was when loadAD was called.
								dispatchAd( adType, info );
							}
						},
						delayLoadAdTime * 1000 );
			} else {
				MainThreadPoster.postDelayed2( new Runnable() {
							@Override
							public void run() {
								// Retries through loadAD, not dispatchAd, so the loaded flag and
								// the delay are checked again on every attempt.
								loadAD( info );
							}
						},
						2000 );
			}
		} else {
			dispatchAd( adType, info );
		}
	}

	/**
	 * Called only from loadAD once the init and delay checks pass. baseMsgAgent handles several
	 * types, each through a different method.
	 */
	private void dispatchAd( String adType, AdInfo info ) {
		if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 179 ) ) ) {
			if ( baseMsgAgent != null ) {
				baseMsgAgent.onCreateHook( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 209 ) ) ) {
			if ( baseBannerAgent != null ) {
				baseBannerAgent.onStop( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 145 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onPause( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 235 ) ) ) {
			if ( baseSplashAgent != null ) {
				baseSplashAgent.onShow( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 38 ) ) ) {
			if ( baseMsgAgent != null ) {
				baseMsgAgent.onPause( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 15 ) ) ) {
			if ( baseMsgAgent != null ) {
				baseMsgAgent.onStart( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 251 ) )
			|| adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 130 ) ) ) {
			if ( baseMsgAgent != null ) {
				baseMsgAgent.onStop( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 227 ) ) ) {
			if ( baseRewardVideoAgent != null ) {
				baseRewardVideoAgent.onStop( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 71 ) ) ) {
			if ( baseMsgAgent != null ) {
				baseMsgAgent.onCreate( info );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 40 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onCreateHook( info );
			}
		} else {
			// Types not matched above are reported on the info, not silently dropped.
			info.reportError( "", Base64DecryptUtils.decrypt( new byte[]{}, 177 ) );
		}
	}

	// 加载并展示广告位
	public void loadAndShowAD( AdInfo info ) {
	}

	// 打开广告位
	public void openAD( AdInfo info, AdActionHandler handler ) {
		// Types are matched in order, and the first branch matches without calling any agent.
		DebugLog.i( TAG, Base64DecryptUtils.decrypt( new byte[]{}, 56 ) + info.getAdType() );
		String adType = info.getAdType();
		if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 79 ) ) ) {
			// 此类型无需打开
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 23 ) ) ) {
			if ( baseBannerAgent != null ) {
				baseBannerAgent.onAttach( info, handler );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 160 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onCreate( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 128 ) ) ) {
			if ( baseSplashAgent != null ) {
				baseSplashAgent.onResult( info, handler );
			}
		} else if ( adType.equals( HexDecryptUtils.decrypt( new byte[]{}, 200 ) ) ) {
			if ( baseRewardVideoAgent != null ) {
				baseRewardVideoAgent.onPause( info );
			}
		} else if ( adType.equals( Base64DecryptUtils.decrypt( new byte[]{}, 98 ) ) ) {
			if ( baseIntersitialAgent != null ) {
				baseIntersitialAgent.onResume( info );
			}
		} else {
			info.reportError( "", Base64DecryptUtils.decrypt( new byte[]{}, 118 ) );
		}
	}

	/**
	 * Lifecycle callbacks default to doing nothing; subclasses override the ones their SDK needs.
	 */
	public void applicationOnCreate( Application application ) {
	}

	public void applicationAttachBaseContext( Application application, Context appContext ) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * Returns false unless a subclass overrides it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void openSplash( String pos, String placeid, String total, String failCount ) {
		if ( baseSplashAgent != null ) {
			// Hands the current init agent to the splash agent before onReport, so the splash
			// agent sees whatever baseInitAgent holds at this moment, null included.
			baseSplashAgent.loader = baseInitAgent;
			baseSplashAgent.onReport( pos, placeid, total, failCount );
		} else {
			// Without a splash agent, only a warning is logged and no error reaches the caller.
			DebugLog.w( TAG, Base64DecryptUtils.decrypt( new byte[]{}, 121 ) );
		}
	}

	// 加载广告的延迟秒数
	public int getDelayLoadAdTime() {
		return delayLoadAdTime;
	}

	// 加载广告的延迟秒数
	public void setDelayLoadAdTime( int time ) {
		// The value is not range-checked; it is multiplied by 1000 when loadAD posts the delayed
		// dispatch.
		delayLoadAdTime = time;
	}

	public void loadAdSource( ConfigMap data ) {
		// Starts loading only while the init agent is not yet marked loaded. A second call made
		// before the flag flips calls load again, and the empty callback overrides no methods.
		if ( ( baseInitAgent != null ) && ( !baseInitAgent.loaded ) ) {
			baseInitAgent.load( data, new AdLoader.Callback() {
			} );
		}
	}
}
