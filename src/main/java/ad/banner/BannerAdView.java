/*
 * Shows one banner ad inside this frame from a BaseAdInfo. setAdInfo maps the ad's template type
 * to a code and inflates the matching layout into this view. bindViews then looks up the children,
 * and the ad's local image is decoded on a background pool. Back on the UI thread it fills either
 * a single picture or a flipper, summary and button, then makes the view visible and calls
 * onShown. Touches are sampled in onInterceptTouchEvent into touchInfo, which the ad-click
 * listeners hand to onAdClick; the close view calls onButtonClick instead, and a missing image
 * path calls onClose.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.tracking.AdReportCodes;
import app.util.AppLog;
import app.util.AppState;
import app.util.DisplayMetricsHelper;
import app.util.ResourceIds;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.util.ViewUtils;
import app.collect.info.DeviceInfo;
import app.net.DisplayUtils;

public final class BannerAdView extends FrameLayout {

    /**
     * Set only by setAdInfo, and read again after the background decode finishes.
     */
    public BaseAdInfo adInfo;
    public Context context;
    public BannerEventListener eventListener;
    public ViewGroup containerRoot;

    /**
     * Code from DisplayMetricsHelper.mapKindToCode; setAdInfo also passes it to
     * inflateViewInContext, and the template checks compare against it. Stays 0 until setAdInfo
     * runs.
     */
    public int templateType = 0;

    // 图片模板
    public ImageView pictureView;

    public TextView adMarkView;
    public ViewGroup bannerRoot;

    // 文字模板
    public ImageView iconView;
    public TextView summaryView;
    public TextView buttonView;
    public ViewFlipper flipper;

    public ImageView closeView;
    public ImageView forwardView;

    /**
     * Replaced with a fresh object on every ACTION_DOWN, so onAdClick receives the data of the
     * gesture that produced the click.
     */
    public AdReportCodes touchInfo = new AdReportCodes();
    public long pressTime;
    /**
     * -1 means not read yet; onInterceptTouchEvent fills it from ViewConfiguration on the first
     * event.
     */
    public int touchSlop = -1;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call builds a new listener that reads the touchInfo field when clicked, not when built,
     * so it reports the latest gesture; it does nothing while no event listener is set.
     */
    private OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClick(v, touchInfo);
                }
            }
        };
    }

    /**
     * Decoding runs off the UI thread, and every view change is posted back with runOnUiThread
     * because views may only be changed there. Relies on bindViews having set the views for the
     * current mode.
     */
    private void setImage(final String imagePath) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, DisplayUtils.getDecodeOptions());
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isPictureTemplateMode()) {
                            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228),
                                    HexDecryptUtils.decrypt(new byte[]{}, 200));
                            flipper.removeAllViews();
                            // Two views share the same bitmap so the flipper has something to
                            // alternate between; it swaps every 3000 ms until release stops it.
                            for (int i = 0; i < 2; i++) {
                                ImageView img = (ImageView) ViewUtils.inflateClickableViewByContext(
                                        context,
                                        ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 9)),
                                        ClickAreaType.TYPE_PICTURE);
                                img.setImageBitmap(bitmap);
                                img.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(img);
                            }

                            // 切换间隔
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();

                            adMarkView.setText(adInfo.getAdMark());
                            // The summary text color is picked from one of two color resources by
                            // DeviceInfo.isNightMode.
                            summaryView.setTextColor(getResources().getColor(ResourceIds.getTypeSixId(DeviceInfo.isNightMode(getContext()) ?
                                    HexDecryptUtils.decrypt(new byte[]{}, 178) :
                                    HexDecryptUtils.decrypt(new byte[]{}, 89))));
                            summaryView.setText(adInfo.getSummary());

                            // The three calls below each check a different condition, so none, one
                            // or several may apply to the same ad.
                            showTextButtonIfNeeded();

                            showDelayedButtonStyle();

                            animateButtonIn();
                        } else {
                            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 223));
                            pictureView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());
                        }

                        // Reached in both modes, so onShown fires only after the bitmap is bound.
                        showBanner();
                    }
                });
            }
        });
    }

    public final void showTextButtonIfNeeded() {
        if (isTextTemplate()) {
            bindButtonText();
        }
    }

    public final void bindClickListener(View button, OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * The button first shows its text with the layout's own styling; 1000 ms later the main
     * handler turns the text white and swaps the background.
     */
    public final void showDelayedButtonStyle() {
        if (isButtonTemplate()) {
            bindButtonText();
            AppState.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(ResourceIds.getTypeEightId(Base64DecryptUtils.decrypt(new byte[]{}, 95)));
                }
            }, 1000);
        }
    }

    /**
     * Checks the raw template string from adInfo, not templateType; on a match the icon is hidden
     * and the button plays an entry animation.
     */
    public final void animateButtonIn() {
        if (isTemplateTypeMatched()) {
            iconView.setVisibility(GONE);

            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.getTypeSevenId(Base64DecryptUtils.decrypt(new byte[]{}, 49))));
        }
    }

    /**
     * Each view is null-checked because picture mode never looks up the flipper or the button.
     */
    public void release() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                HexDecryptUtils.decrypt(new byte[]{}, 4));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * Must run after containerRoot is inflated. Picture mode sets pictureView; other modes set
     * summaryView, flipper, buttonView and iconView, leaving the other group null. Each clickable
     * child looked up here gets the ad-click listener, except the close view.
     */
    public final void bindViews() {
        View clickChildView;
        if (!isPictureTemplateMode()) {
            summaryView = (TextView) ViewUtils.findClickableChild(containerRoot,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 109)),
                    ClickAreaType.TYPE_SUMMARY);

            flipper = (ViewFlipper) ViewUtils.findChildView(containerRoot,
                    ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 157)));

            buttonView = (TextView) ViewUtils.findClickableChild(containerRoot,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 20)),
                    ClickAreaType.TYPE_BUTTON);

            iconView = (ImageView) ViewUtils.findChildView(containerRoot,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 14)));

            // Glide loads a drawable resource into the icon view.
            Glide.with(context)
                    .load(ResourceIds.getTypeEightId(HexDecryptUtils.decrypt(new byte[]{}, 141)))
                    .into(iconView);

            bindClickListener(summaryView, getBannerViewClickListener());

            // Held aside so the shared bindClickListener call below covers the button in text
            // layouts and the picture in picture mode.
            clickChildView = buttonView;
        } else {
            clickChildView = pictureView = (ImageView) ViewUtils.findClickableChild(containerRoot,
                    ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 5)),
                    ClickAreaType.TYPE_PICTURE);
        }

        bindClickListener(clickChildView, getBannerViewClickListener());

        // The root and ad mark are bound in every mode, so a click on the banner's root view also
        // counts as an ad click.
        bannerRoot = (ViewGroup) ViewUtils.findClickableChild(containerRoot,
                ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 68)),
                ClickAreaType.TYPE_OTHER);

        // AD标识
        adMarkView = (TextView) ViewUtils.findClickableChild(containerRoot,
                ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 114)),
                ClickAreaType.TYPE_ADMARK);

        closeView = (ImageView) ViewUtils.findChildView(containerRoot,
                ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 109)));

        forwardView = (ImageView) ViewUtils.findClickableChild(containerRoot,
                ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 9)),
                ClickAreaType.TYPE_FORWARD);

        bindClickListener(bannerRoot, getBannerViewClickListener());
        bindClickListener(adMarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());

        // The close view reports onButtonClick, not onClose; onClose is only sent by notifyClose.
        bindClickListener(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onButtonClick();
                }
            }
        });
    }

    /**
     * Each template check compares templateType with a resource code resolved on every call, so it
     * is only meaningful after setAdInfo.
     */
    public final boolean isPictureTemplateMode() {
        return templateType == ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 63));
    }

    public final boolean isTextTemplate() {
        return templateType == ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 37));
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public final boolean isButtonTemplate() {
        return templateType == ResourceIds.getTypeFiveId(Base64DecryptUtils.decrypt(new byte[]{}, 1));
    }

    /**
     * Calls equals on the ad's template type, so adInfo must already be set.
     */
    public final boolean isTemplateTypeMatched() {
        return adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 60));
    }

    /**
     * Logged as an error and sent as onClose; setAdInfo calls it when the ad has no local image,
     * before any view is shown.
     */
    public void notifyClose() {
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (eventListener != null) {
            eventListener.onClose();
        }
    }

    /**
     * Makes this view visible before calling onShown, so the listener sees a visible banner.
     */
    public void showBanner() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 188),
                HexDecryptUtils.decrypt(new byte[]{}, 242));
        setVisibility(View.VISIBLE);
        if (eventListener != null) {
            eventListener.onShown(this);
        }
    }

    /**
     * Looks the button up again by its own id on each call instead of reusing buttonView. It sets
     * the banner text, wires the ad click and lets ViewUtils trim the text once laid out, and does
     * nothing if the layout lacks that child.
     */
    public final void bindButtonText() {
        TextView button = (TextView) ViewUtils.findClickableChild(containerRoot,
                ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 81)),
                ClickAreaType.TYPE_BUTTON);

        if (button != null) {
            button.setText(adInfo.getBannerText());
            button.setOnClickListener(getBannerViewClickListener());

            ViewUtils.trimTextOnLayout(button);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read once and cached for later events.
        if (touchSlop < 0) {
            final ViewConfiguration conf = ViewConfiguration.get(getContext());
            touchSlop = conf.getScaledTouchSlop();
        }
        // Coordinates are relative to this view. ViewGroup calls this for every down event, and
        // for later events only while a child handles the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            touchInfo = new AdReportCodes();
            touchInfo.sizeCode = (int) ev.getX();
            touchInfo.typeCode = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.widthCode = (int) ev.getX();
            touchInfo.clickCode = (int) ev.getY();
            touchInfo.videoCode = getWidth();
            touchInfo.heightCode = getHeight();
            float xDistance = Math.abs(touchInfo.widthCode - touchInfo.sizeCode);
            float yDistance = Math.abs(touchInfo.clickCode - touchInfo.typeCode);
            float timeUsed = Math.abs(System.currentTimeMillis() - pressTime);
            // 判定为点击时记录视图在屏幕上的位置
            if (xDistance < touchSlop && yDistance < touchSlop && timeUsed < ViewConfiguration.getTapTimeout()) {
                int[] l = new int[2];
                getLocationOnScreen(l);
                touchInfo.viewCode = l[0];
                touchInfo.styleCode = l[1];
            }
        }
        // Never intercepts by itself; children keep receiving the events, and their click
        // listeners fire normally.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Order matters: the template code picks the layout, the layout must exist before bindViews,
     * and the views must be bound before setImage or notifyClose run.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        templateType = DisplayMetricsHelper.mapKindToCode(adInfo.getTemplateType());

        containerRoot = (ViewGroup) ViewUtils.inflateViewInContext(context, templateType, this);

        bindViews();

        String imgLocalPath = adInfo.getImgLocalPath();

        // An empty or null path ends the ad at once through onClose, and the banner is never
        // shown.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyClose();
        } else {
            setImage(imgLocalPath);
        }
    }

    /**
     * Set this before setAdInfo to receive the onClose that setAdInfo may send synchronously.
     */
    public void setViewListener(BannerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * onShown and the click callbacks run on the UI thread; onClose runs on whichever thread
     * called setAdInfo.
     */
    public interface BannerEventListener {
        void onShown(BannerAdView bannerView);

        void onAdClick(View tappedView, AdReportCodes touchPosition);

        void onButtonClick();

        void onClose();
    }
}
