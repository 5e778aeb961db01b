/*
 * Drives the end-card overlay of an interstitial video ad: it inflates a template-specific layout,
 * binds the ad's brand, summary, button, ad mark and icon, and wires clicks on those areas to the
 * ad listener. After inflate registers it with the video view, playback callbacks update the
 * stored position and duration, refresh the countdown text and decide when skipping is allowed.
 * Skip, close and video-end paths either hide the video and notify the listener, or go through
 * finishAd, depending on the ad's skip mode and template. inflate must run before setMute,
 * bindAdInfo or any progress callback, because those use the views it looks up.
 */
package app.ad.video.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ads.tracking.AdMonitorTracker;
import app.util.AdTemplateChecker;
import app.util.DisplayMetricsHelper;
import app.util.ResourceIds;
import app.util.ViewUtils;
import app.net.DisplayUtils;

/**
 * Listens to the video view's playback events and owns the end-card views, which stay null until
 * inflate runs.
 */
public class InterstitialEndCard implements a_2.iiiIi111_2 {
    public Context context;
    public TextView brandText;
    public TextView adMarkText;
    public TextView summaryText;
    public ImageView iconView;
    public ImageView closeButton;
    public TextView ctaButton;
    public View rootView;
    public ViewGroup container;
    /**
     * Playback length and current offset in milliseconds, as last reported by the progress
     * callback; canSkip reads them.
     */
    public long duration;
    public long position;
    public InterstitialVideoView.d_2 adListener;
    public BaseAdInfo adInfo;
    public TextView skipText;
    public ImageView muteButton;
    public InterstitialVideoView videoView;
    public AdMonitorTracker<BaseAdInfo> eventTracker;

    public InterstitialEndCard(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // The tracker is used only by the skip click, to report AdEvent.SKIP.
        this.eventTracker = new AdMonitorTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 33));
    }

    /**
     * Requires inflate to have run, since muteButton is only assigned there; the button is marked
     * selected when sound is on.
     */
    public void setMute(boolean mute) {
        videoView.setMute(mute);
        muteButton.setSelected(!mute);
    }

    /**
     * Does nothing on later calls because rootView is already set, so listeners are never attached
     * twice. Views are looked up and tagged with a ClickAreaType before any listener is attached.
     */
    public void inflate(ViewGroup rootView) {
        if (this.rootView == null) {
            Context context = this.context;
            int layoutId = DisplayMetricsHelper.mapTypeToCode(adInfo.getTemplateType());
            this.rootView = ViewUtils.inflateViewInContext(context, layoutId, rootView);
            this.container = (ViewGroup) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 135)),
                    ClickAreaType.TYPE_OTHER
            );
            this.skipText = (TextView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 173)),
                    ClickAreaType.TYPE_COUNTDOWN
            );
            this.muteButton = (ImageView) ViewUtils.findChildView(
                    this.rootView,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 220))
            );
            this.brandText = (TextView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 63)),
                    ClickAreaType.TYPE_BRAND
            );
            this.summaryText = (TextView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 120)),
                    ClickAreaType.TYPE_SUMMARY
            );
            this.adMarkText = (TextView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 41)),
                    ClickAreaType.TYPE_ADMARK
            );
            this.ctaButton = (TextView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 253)),
                    ClickAreaType.TYPE_BUTTON
            );
            this.iconView = (ImageView) ViewUtils.findClickableChild(
                    this.rootView,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 79)),
                    ClickAreaType.TYPE_ICON
            );
            this.closeButton = (ImageView) ViewUtils.findChildView(
                    this.rootView,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 216))
            );
            // Set up mute button click listener
            this.muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the inverse of videoView.f, so setMute updates both the player and
                    // the button state.
                    setMute(!videoView.f);
                }
            });
            // Setup skip text click listener
            this.skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When skipping is not yet allowed, the countdown click is forwarded to the
                    // listener like any other click area.
                    if (canSkip()) {
                        handleSkip();
                        eventTracker.trackEvent(AdEvent.SKIP, adInfo);
                    } else if (adListener != null) {
                        adListener.a(v);
                    }
                }
            });
            // Setup close button click listener
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (adListener != null) {
                        adListener.a();
                    }
                }
            });
            // From here on, progress and state callbacks from the video view reach this object.
            this.videoView.setOnVideoAdListener(this);
            // Setup general click listeners
            bindClick(this.container, createClickListener());
            bindClick(this.brandText, createClickListener());
            bindClick(this.summaryText, createClickListener());
            bindClick(this.adMarkText, createClickListener());
            bindClick(this.ctaButton, createClickListener());
            bindClick(this.iconView, createClickListener());
        }
    }

    /**
     * adListener is read at click time, so a listener set after inflate still receives clicks.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.a(v);
                }
            }
        };
    }

    /**
     * Template ads matched by AdTemplateChecker never allow skipping; with no ad info the answer
     * is also false.
     */
    public final boolean canSkip() {
        if (AdTemplateChecker.isCdTemplateByName(adInfo)) return false;
        if (adInfo != null) {
            // Check if skip button should be shown based on current progress
            boolean shouldShowSkip = adInfo.isShowSkipButton(position, duration, 5L, position > 5000);
            return shouldShowSkip;
        }
        return false;
    }

    /**
     * With skip mode 0 on a non-CD template, the video is hidden and the listener notified without
     * finishAd, so onVideoEnd is not forwarded on that path.
     */
    public final void handleSkip() {
        int skipMode = BaseAdInfo.getSkipMode(adInfo, 5);
        if (skipMode == 0 && !AdTemplateChecker.isCdTemplateByName(adInfo)) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (adListener != null) {
                adListener.a();
            }
            return;
        }
        finishAd();
    }

    public final void bindClick(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Notifies the listener before stopping playback, then for ads where rewardAutoSkip is true
     * also calls adListener.a with a null view.
     */
    public final void finishAd() {
        if (adListener != null) {
            adListener.onVideoEnd();
        }
        stopVideo();
        if (adInfo.rewardAutoSkip() && adListener != null) {
            adListener.a(null);
        }
    }

    // 停止视频播放
    public final void stopVideo() {
        // CD template ads keep their video view untouched here.
        if (videoView != null && !AdTemplateChecker.isCdTemplateByName(this.adInfo)) {
            videoView.k();
            videoView.p();
        }
    }

    @Override
    public void a() {
    }

    /**
     * Skipped entirely for CD templates, so position and duration keep their previous values and
     * the countdown text is not changed.
     */
    @Override
    public void a(int position, int duration) {
        if (AdTemplateChecker.isCdTemplateByName(this.adInfo)) {
            return;
        } else {
            this.position = position;
            this.duration = duration;
            // Remaining seconds are rounded, not truncated: duration 15000 and position 3200 give
            // 11.8, shown as 12; a position past the duration clamps to 0.
            long remainingTime = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0));
            StringBuilder countdownText = new StringBuilder(String.valueOf(remainingTime));
            if (canSkip()) {
                // The extra suffix appears only while canSkip holds, using the values just stored
                // above.
                countdownText.append(HexDecryptUtils.decrypt(new byte[]{}, 166));
            }

            this.skipText.setText(countdownText.toString());
        }
    }

    @Override
    public void b() {
        // Goes through finishAd directly, without the skip-mode check that handleSkip applies.
        finishAd();
    }

    @Override
    public void b(boolean mute) {
        setMute(mute);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        // The null check lets this run even before inflate.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires inflate first, because every text and icon view is dereferenced without a null
     * check.
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        this.brandText.setText(adInfo.getBrand());
        this.summaryText.setText(adInfo.getSummary());
        this.ctaButton.setText(adInfo.getButtonName());
        this.adMarkText.setText(adInfo.getAdMark());
        ViewUtils.trimTextOnLayout(this.ctaButton);

        // Load and display icon
        String iconPath = adInfo.getIconLocalPath();
        // The icon is left unchanged when the ad has no local icon path.
        if (!TextUtils.isEmpty(iconPath)) {
            // The decoded bitmap is passed to BitmapUtil.a with 30 dp in pixels and HalfType.ALL,
            // and its result is what the icon view shows.
            Bitmap icon = BitmapFactory.decodeFile(iconPath, DisplayUtils.getDecodeOptions());
            icon = BitmapUtil.a(
                    icon,
                    DisplayUtils.dpToPx(context, 30),
                    BitmapUtil.HalfType.ALL
            );
            this.iconView.setImageBitmap(icon);
        }
    }

    @Override
    public void onVideoEnd() {
        // Reaching the end of the video follows the same path as a skip click, without reporting a
        // SKIP event.
        handleSkip();
    }

    @Override
    public void onVideoPause() {
        if (adListener != null) {
            adListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (adListener != null) {
            adListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resetting the position makes the 5000 ms check in canSkip start over when playback
        // restarts.
        position = 0;
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    public void setAdListener(InterstitialVideoView.d_2 adListener) {
        this.adListener = adListener;
    }

}
