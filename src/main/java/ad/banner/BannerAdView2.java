/*
 * Shows one banner ad inside a FrameLayout and reports what the user does with it. bind() picks a
 * template from the ad data, inflates that template's layout into this view, finds its child views
 * and wires clicks to them. It then loads the local image, or tells the listener to fall back if
 * there is none. Clicks reach BannerViewListener.onClick2 together with the touchInfo that
 * onInterceptTouchEvent filled for the same gesture. release() stops the picture flipper and the
 * button animation.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.animation.effects.OvershootAnimator;
import misadex.sdk.internal.common.core.cache.AdInfoStore;
import ads.tracking.AdReportCodes;
import app.util.ActivityUtils;
import app.util.AppLog;
import app.collect.info.DeviceInfo;
import app.util.ResourceIds;
import app.util.RoundOutlineProvider;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.util.ViewUtils;

/**
 * banner ad display view
 */
public final class BannerAdView2 extends FrameLayout {
    /**
     * Set in the constructor; bind() uses it when inflating the template layout.
     */
    public Context context;
    public Activity activity;
    public ViewGroup rootView;
    public BannerViewListener viewListener;
    public MimoTemplateFiveElementsView fiveElementsView;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;

    public TextView summaryView;
    public TextView adMarkView;
    public TextView downloadView;
    public ImageView closeView;
    public ViewGroup bannerRoot;
    public ImageView forwardView;
    public ViewFlipper pictureFlipper;
    public ImageView pictureView;
    public OvershootAnimator flipper;
    /**
     * -1 means not read yet; onInterceptTouchEvent reads the system touch slop on the first touch.
     */
    public int touchSlop = -1;

    public long touchDownTime;
    /**
     * Replaced with a new object on each ACTION_DOWN, not cleared, so a listener that kept the
     * previous object still has that gesture's values.
     */
    public AdReportCodes touchInfo = new AdReportCodes();

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setViewListener(BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * A new listener is made on each call, but it reads the touchInfo field when the click
     * happens. That way it reports the most recent gesture, not the one current when the listener
     * was made.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onClick2(view, touchInfo);
                }
            }
        };
    }

    private void setImage(final String imgPath) {
        // The pool task only posts the real work to the UI thread, because all the view changes
        // below must run there.
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TEMPLATE_2 fills the flipper with two ImageViews that load the same path
                        // and swaps them every 3000 ms. Other templates load the image into the
                        // single pictureView.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            pictureFlipper.setOnClickListener(getBannerViewClickListener());
                            pictureFlipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext()).load(imgPath).centerCrop()
                                        .error(ResourceIds.getTypeEightId(HexDecryptUtils.decrypt(new byte[]{}, 184)))
                                        .placeholder(ResourceIds.getTypeEightId(Base64DecryptUtils.decrypt(new byte[]{}, 18)))
                                        .into(imageView);
                                pictureFlipper.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                            }
                            // Outline clipping needs API 21, so older devices show square corners.
                            // The corner radius of 2.18 dp is converted to pixels first.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                pictureFlipper.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(), 2.18f)));
                                pictureFlipper.setClipToOutline(true);
                            }
                            pictureFlipper.setFlipInterval(3000);
                            pictureFlipper.startFlipping();
                            // Also starts the animation on the download button for this template.
                            startFlipping2();
                        } else {
                            Glide.with(getContext()).load(imgPath).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs in both branches, after the images have been handed to Glide but
                        // before they finish loading.
                        show();
                    }
                });
            }
        });
    }

    /**
     * Reuses one OvershootAnimator and cancels it first if it is still running, so repeated calls
     * restart the animation instead of stacking it. Does nothing if the layout has no download
     * view.
     */
    public final void startFlipping2() {
        if (downloadView != null) {
            if (flipper != null && flipper.isRunning()) {
                flipper.cancel();
            }
            if (flipper == null) {
                flipper = new OvershootAnimator(false);
            }
            flipper.playOn(downloadView);
            flipper.start();
        }
    }

    /**
     * bind data with view
     *
     * @param activity activity used to open web pages
     * @param adInfo   ad data to show
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        // initViews() reads adInfo, templateType and rootView, so all three must be set before it
        // runs. Set the listener before calling bind(): showFallback() runs synchronously here and
        // would otherwise notify no one.
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        rootView = (ViewGroup) ViewUtils.inflateViewInContext(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        initViews();
        String imgLocalPath = adInfo.getImgLocalPath();
        // A null or empty local image path skips display entirely; show() is then never called.
        if (TextUtils.isEmpty(imgLocalPath)) {
            showFallback();
        } else {
            setImage(imgLocalPath);
        }
    }

    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    // open web view for information
    public final void openWebView(String url) {
        // Any exception, including a null adInfo before bind(), is logged and swallowed, so a
        // failed launch never reaches the caller.
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Returns silently when the activity given to bind() is not usable, as judged by
            // ActivityUtils.
            if (ActivityUtils.isActivityUnusable(activity)) {
                return;
            }
            // Stores adInfo under its id, the same id that is put into the intent below.
            AdInfoStore.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK lets the start go through even when the stored activity is not the current
            // foreground task root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 235), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 56), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 182));
            activity.startActivity(intent);
            AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 12));
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 183), e);
        }
    }

    /**
     * Does not remove child views, listeners or the ad data. Nulling the animator makes the next
     * startFlipping2() build a fresh one.
     */
    public void release() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 228));
        if (pictureFlipper != null)
            pictureFlipper.stopFlipping();
        if (downloadView != null)
            downloadView.clearAnimation();
        if (flipper != null) {
            flipper.cancel();
            flipper = null;
        }
    }

    /**
     * A lookup returns null when the inflated template lacks that view, which is why every later
     * use is null-checked. Each view except closeView is looked up together with a ClickAreaType.
     */
    public final void initViews() {
        summaryView = (TextView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 195)), ClickAreaType.TYPE_SUMMARY);
        pictureFlipper = (ViewFlipper) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 241)), ClickAreaType.TYPE_PICTURE);
        downloadView = (TextView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 222)), ClickAreaType.TYPE_BUTTON);
        pictureView = (ImageView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 119)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 1)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 139)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findChildView(rootView, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 42)));
        forwardView = (ImageView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 100)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findClickableChild(rootView, ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 109)), ClickAreaType.TYPE_OTHER);
        bindClick(summaryView, getBannerViewClickListener());
        bindClick(downloadView, getBannerViewClickListener());
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        // The close view reports onClose instead of onClick2, so closing is not reported as an ad
        // click.
        bindClick(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });
        if (downloadView != null) {
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        // Text color and shadow come from the template. Both item callbacks from the five-elements
        // view open the URL they pass in the in-app web view.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    openWebView(url);
                }

                @Override
                public void b(View view, String url) {
                    openWebView(url);
                }
            });
        }
    }

    /**
     * no image to show, notify the listener
     */
    public void showFallback() {
        // Logs an error and notifies the listener. Nothing is shown, and visibility is left
        // unchanged.
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 88));
        if (viewListener != null) {
            viewListener.onFallback();
        }
    }

    /**
     * ad show, callback ad show
     */
    public void show() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 172));
        // The view is made visible only here, once the image branch of bind() reaches it.
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadView;
    }

    // records touch positions that are handed to the click listener
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The touch slop is read lazily because the constructor runs before anything needs it.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // Returning super's result means this view never takes the gesture from its children. It
        // only records the gesture on the way through. The children's click fires after ACTION_UP,
        // so touchInfo is complete by the time onClick2 receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchInfo = new AdReportCodes();
            // ACTION_DOWN stores the down x/y in sizeCode/typeCode. ACTION_UP stores the up x/y in
            // widthCode/clickCode and the view's width/height in videoCode/heightCode. All values
            // are in this view's own pixels, cut to int.
            touchInfo.sizeCode = (int) event.getX();
            touchInfo.typeCode = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.widthCode = (int) event.getX();
            touchInfo.clickCode = (int) event.getY();
            touchInfo.videoCode = getWidth();
            touchInfo.heightCode = getHeight();
            float dx = Math.abs(touchInfo.widthCode - touchInfo.sizeCode);
            float dy = Math.abs(touchInfo.clickCode - touchInfo.typeCode);
            float deltaTime = Math.abs(System.currentTimeMillis() - touchDownTime);
            // Screen position is recorded only for a tap. For example, with a slop of 24, a down
            // at (100,50) and an up at (110,55) inside the tap timeout give dx=10 and dy=5, so it
            // counts as a tap. A drag or long press leaves viewCode/styleCode as the new object
            // from ACTION_DOWN had them.
            if (dx < touchSlop && dy < touchSlop && deltaTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.viewCode = location[0];
                touchInfo.styleCode = location[1];
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Callbacks run on the UI thread. onFallback comes from bind() itself, while onShown comes
     * later from the posted image task.
     */
    public interface BannerViewListener {
        void onClose();

        void onShown(BannerAdView2 bannerAdView);

        void onClick2(View view, AdReportCodes adReportCodes);

        void onFallback();
    }
}
