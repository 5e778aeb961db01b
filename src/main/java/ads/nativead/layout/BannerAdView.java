/*
 * Builds and lays out a native banner ad from a numeric template type. getDescription drives the
 * whole build: it inflates the template's layout, finds the title, description, button, media and
 * close views, fills their text from adData, binds the close and button listeners, sizes the close
 * view, and works out media sizing from the screen orientation. It then adds the root to this
 * view, reveals the media container after a configured delay, and starts an entrance or pulse
 * animation. Media arrives later through setImageViewParams (a bitmap) or setMediaViewParams (a
 * view), and both call loadMediaBitmap to stack a background image and a mask under it. All of
 * these read the templateType, orientation, rootView and view fields that getDescription sets, so
 * getDescription must run first.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.ripple.RippleLoadingView;
import com.yh.qhdzz.mig.R;

import image.cache.bitmap.ImageCache;
import app.util2.DebugLog;
import app.util2.DimensionUtils;
import app.ui.DensityUtils;
import ad.manager.AdActionHandler;
import ad.manager.AdInfo;
import video.ad.overlay.AdOverlayImpl;
import ads.view.base.AbstractNativeAdView;
import video.ad.overlay.ViewBinder.Builder;

import java.util.List;

public class BannerAdView extends AbstractNativeAdView {
	public View rootView;
	public View clickView;
	public View bottomView;
	public TextView titleView;
	public FrameLayout mediaContainer;
	public TextView descView;
	public TextView buttonView;
	public LinearLayout ggLogoLayout;

	public RatioFrameLayout mediaLayout;
	public int layoutResId;
	/**
	 * Top margin in pixels, read from ad config in isLoaded and applied to the single child view
	 * there; zero or negative means no offset.
	 */
	public int topMarginPx;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Counts onPreDraw passes in the landscape sizing listener; the listener removes itself once
	 * this exceeds 1, so its body runs three times.
	 */
	public int preDrawCount;
	// 0 横屏，1 竖屏
	public int orientation;
	/**
	 * Template number taken from adInfo by inflateLayout; unknown values are replaced by 3, so
	 * every later branch sees a supported value.
	 */
	public int templateType;

	/**
	 * Optional; when null, a tap on the close view always calls release().
	 */
	public OnChildCloseListener childViewCloseListener;
	
	/**
	 * Builds nothing yet; the views exist only after getDescription runs.
	 */
	public BannerAdView(Context context, AdOverlayImpl oldView) {
		super(context, oldView);
	}

	/**
	 * 调整模板15的布局参数
	 */
	private void setDialog15TopLayoutParams(RatioFrameLayout layout) {
		// Needs mediaLayout's parent to be a RelativeLayout, or the cast throws
		// ClassCastException. The += adds 44dp to whatever margin is already there, so each extra
		// call pushes the media further down.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		layoutParams.topMargin += DensityUtils.dp2px(getContext(), 44.0F);
		layout.setLayoutParams(layoutParams);
		RelativeLayout relativeLayout = rootView.findViewById(R.id.b3s);
		LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams)relativeLayout.getLayoutParams();
		// Zero weight with wrap-content height stops this block from taking a share of the
		// LinearLayout's spare space, so the block below, set to match parent, gets it.
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.weight = 0;
		relativeLayout.setLayoutParams(lp);
		RelativeLayout relativeLayout2 = rootView.findViewById(R.id.rxg);
		lp =  (LinearLayout.LayoutParams)relativeLayout2.getLayoutParams();
		lp.height = LayoutParams.MATCH_PARENT;
		relativeLayout2.setLayoutParams(lp);
	}

	/**
	 * Sizes the close view (clickView) by template: 19 gives 11dp, 20 and 23 give 15dp, 21 gives
	 * 20dp and 22 gives 10dp. Every other template keeps the size from the layout XML. It always
	 * ends by hiding the media container, which getDescription and showAd show again later.
	 */
	public final void updateIconSize() {
		int iconSize = 0;
		if(templateType == 19){
			iconSize = DensityUtils.dp2px(getContext(), 11.0f);
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 66));
		}else if(templateType == 20 || templateType ==23){
			iconSize = DensityUtils.dp2px(getContext(), 15.0f);
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 70));
		}else if(templateType == 21){
			iconSize = DensityUtils.dp2px(getContext(), 20.0f);
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 67));
		}else if(templateType == 22){
			iconSize = DensityUtils.dp2px(getContext(), 10.0f);
			DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 34));
		}else{
			DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 254));
		}
		

		if (iconSize > 0) {
			// The catch also absorbs a NullPointerException from a missing clickView or a null
			// package name, so a failure here leaves the layout size unchanged.
			try {
				ViewGroup.LayoutParams l1 = clickView.getLayoutParams();
				l1.width = iconSize;
				l1.height = iconSize;
				clickView.setLayoutParams(l1);

				String packname = adInfo.getPackageName().toLowerCase();
				if (!TextUtils.isEmpty(packname) && HexDecryptUtils.decrypt(new byte[]{}, 136).equals(packname)) {
					if (mediaContainer != null) {
						((LinearLayout.LayoutParams) mediaContainer.getLayoutParams()).gravity = Gravity.RIGHT;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mediaContainer != null) {
			mediaContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean isLoaded() {
		String titleOffset = adInfo.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 175));
		FrameLayout.LayoutParams params = null;
		if (!TextUtils.isEmpty(titleOffset)) {
			// Integer.parseInt throws NumberFormatException if this config value is null or not
			// numeric, and nothing here catches it.
			topMarginPx = Integer.parseInt(adInfo.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 134)));
		}

		// Two style values make this view wrap its content; every other style fills the parent.
		// Either way the view is centred.
		if (adInfo.getStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 169)) || adInfo.getStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		params.gravity = Gravity.CENTER;

		if (topMarginPx > 0) {
			// Only acts when exactly one child is present, which is the rootView that
			// getDescription adds. The child's params are changed in place and applied by the
			// setLayoutParams call below.
			if (getChildCount() == 1) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				lp.topMargin = topMarginPx;
			}
		}
		this.setLayoutParams(params);
		return true;
	}

	/**
	 * Lazily builds the view binder over rootView. Because getDescription already assigns
	 * adController, this normally returns that instance, and it creates a new one only if called
	 * before getDescription.
	 */
	public Builder getBuilder() {
		if (null != adController) {
			return adController;
		}
		Builder builder = new Builder(rootView);
		builder.setTitleId(R.id.tr);
		builder.setIconId(R.id.vt1);
		builder.setProgressId(R.id.jst);
		builder.setDescriptionId(R.id.ns_);
		builder.setImageId(R.id.v0m);
		adController = builder;
		return builder;
	}

	public TextView getButtonView() {
		return buttonView;
	}

	/**
	 * The list that getDescription fills with the bottom view, the media layout, the button layout
	 * (when shown) and the button.
	 */
	public List<View> getClickViewList() {
		return addedViews;
	}

	public RatioFrameLayout getMediaLayout(){
		return mediaLayout;
	}

	/**
	 * 设置点击事件
	 */
	public final void bindClickListeners() {
		// Close view: if the listener returns 1 the ad is disposed with reason 0; any other value,
		// or no listener, calls release().
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (childViewCloseListener != null) {
					if (childViewCloseListener.getCloseAction(adInfo) == 1) {
						dispose(0);
					} else {
						release();
					}
				} else {
					release();
				}
			}
		});
		// The action button takes the base class's download listener.
		setDownloadListener(buttonView);

		// This empty listener makes the ad container consume taps, so taps on its blank area reach
		// neither the views behind it nor its parent.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Maps templateType to a layout resource; several templates share one layout, for example 3
	 * and 19 to 23 all use ptz. It inflates that layout into rootView, which every later lookup
	 * depends on, so it must run before any findViewById on rootView.
	 */
	public final void inflateLayout() {
		// 获取广告模板类型
		templateType = adInfo.getTemplateType();
		switch (templateType) {
		case 1:
			layoutResId = R.layout.d5z;
			break;
		case 2:
			layoutResId = R.layout.dyf;
			break;
		case 3:
			layoutResId = R.layout.ptz;
			break;
		case 4:
			layoutResId = R.layout.pa;
			break;
		case 5:
			layoutResId = R.layout.bgx;
			break;
		case 6:
			layoutResId = R.layout.uqw;
			break;
		case 7:
			layoutResId = R.layout.xti;
			break;
		case 8:
			layoutResId = R.layout.ynn;
			break;
		case 9:
		case 10:
			layoutResId = R.layout.yn8;
			break;
		case 11:
		case 12:
			layoutResId = R.layout.zq5;
			break;
		case 13:
		case 14:
			layoutResId = R.layout.hqp;
			break;
		case 15:
			layoutResId = R.layout.rre;
			break;
		case 19:
			layoutResId = R.layout.ptz;
			break;
		case 20:
			layoutResId = R.layout.ptz;
			break;
		case 21:
			layoutResId = R.layout.ptz;
			break;
		case 22:
			layoutResId = R.layout.ptz;
			break;
		case 24:
			layoutResId = R.layout.zq5;
			break;
		case 25:
			layoutResId = R.layout.zq5;
			break;
		case 26:
			layoutResId = R.layout.zq5;
			break;
		case 23:
			layoutResId = R.layout.ptz;
			break;
		default:
			// Unsupported template: an event is reported, then the code falls back to template 3
			// and its layout, so the rest of the build proceeds as for template 3.
			adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 42));
			templateType = 3;
			layoutResId = R.layout.ptz;
			break;
		}

		// 获取布局的根View
		rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

		// Every style except the two listed gets a solid background colour parsed from config
		// text. Color.parseColor throws on malformed text.
		if (!adInfo.getStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 249)) && !adInfo.getStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
			this.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
		}
	}

	/**
	 * 根据屏幕方向调整mediaView的宽高
	 */
	public final void adjustMediaSize(final RatioFrameLayout layout, FrameLayout.LayoutParams params) {
		// Decides orientation from the display size. Width greater than height is landscape (0); a
		// square or taller screen is portrait (1). In landscape it fills the media layout's
		// height, makes the root wrap its width, and installs a pre-draw listener that fits the
		// media and bottom views to 90% of the root's height.
		WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 190));

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		if (screenWidth > screenHeight) {
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 48));
			orientation = 0;
			ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layout.setLayoutParams(layoutParams);
		} else {
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 185));
			orientation = 1;
		}

		// The ratio layout gets the orientation before any ratio is set, so later setRatio calls
		// are interpreted for this orientation.
		layout.setScreenOrientation(orientation);
		if (orientation == 0) {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 245));

			preDrawCount = 0;
			// Templates 2 and 5 let the title block shrink to its content so it does not force the
			// landscape panel wider.
			if (templateType == 2 || templateType == 5) {
				View titleLayout = rootView.findViewById(R.id.lyk);
				if (titleLayout != null) {
					ViewGroup.LayoutParams myLayoutParams = titleLayout.getLayoutParams();
					myLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					titleLayout.setLayoutParams(myLayoutParams);
				}
			}

			layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					// Removal happens at the start of the third pass, but that pass still runs the
					// sizing below. Returning false cancels each of these draw passes, so the
					// first frames are redrawn with the updated sizes.
					if (preDrawCount > 1) {
						layout.getViewTreeObserver().removeOnPreDrawListener(this);
					}

					// MediaView宽高计算
					ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
					if (null != layoutParams) {
						int bottomViewWidth = 0;
						int lPadding = bottomView.getPaddingLeft();
						int rPadding = bottomView.getPaddingRight();
						// Templates 9 to 17 reserve an extra 10dp on each side of the media, so
						// their bottom panel width includes that 20dp.
						if (templateType >= 9 && templateType <= 17) {
							bottomViewWidth = layout.getWidth() + lPadding + rPadding + DensityUtils.dp2px(getContext(), 10.0F) * 2;
						} else {
							bottomViewWidth = layout.getWidth() + lPadding + rPadding;
						}
						// Target panel width is 90% of the root's height. For example, a root
						// 1000px tall gives 900.
						int parentLayoutWidth = rootView.getHeight() * 9 / 10;

						ViewGroup.LayoutParams lp = layout.getLayoutParams();
						DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 166) + bottomViewWidth + Base64DecryptUtils.decrypt(new byte[]{}, 138) + layout.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 13) + layout.getRatio());
						DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 119) + bottomViewWidth + Base64DecryptUtils.decrypt(new byte[]{}, 149) + parentLayoutWidth);
						// Panel narrower than the target: the media is widened to fill it and the
						// ratio is re-derived. For example, with a target of 900, side padding of
						// 20+20 and a non-9–17 template, the media width becomes 860 and the ratio
						// becomes 860 divided by the media height.
						if (bottomViewWidth < parentLayoutWidth) {
							// 修改顶部图片的宽度，以适应底图
							int mediaWidth = 0;
							if (templateType >= 9 && templateType <= 17) {
								mediaWidth = parentLayoutWidth - lPadding - rPadding - DensityUtils.dp2px(getContext(), 10.0F) * 2;
							} else {
								mediaWidth = parentLayoutWidth - lPadding - rPadding;
							}
							lp.width = mediaWidth;
							DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 191) + mediaWidth);
							layout.setRatio((float) lp.width / layout.getHeight());
							layout.setLayoutParams(lp);
							bottomViewWidth = parentLayoutWidth;
						} else {
							// Panel already at least the target: if the measured ratio differs
							// from the stored one by more than 1, the width is recomputed from the
							// height. For example, a stored ratio of 1.6 with a measured ratio of
							// 3.0 and height 500 gives width 800, and the stored ratio is then
							// cleared to 0.
							float adRatio = (float) layout.getWidth() / (float) layout.getHeight();
							if (layout.getRatio() != 0 && (adRatio > (layout.getRatio() + 1) || adRatio < (layout.getRatio() - 1))) {
								Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 183) + layout.getRatio());
								lp.width = (int) (layout.getHeight() * layout.getRatio());
								layout.setRatio(0);
								layout.setLayoutParams(lp);
								if (templateType >= 9 && templateType <= 17) {
									bottomViewWidth = lp.width + lPadding + rPadding + DensityUtils.dp2px(getContext(), 10.0F) * 2;
								} else {
									bottomViewWidth = lp.width + lPadding + rPadding;
								}
							} else if (layout.getRatio() == 0) {
								Log.d(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 19) + layout.getRatio());
								lp.width = (int) (layout.getHeight() * 1.6);
								layout.setRatio(1.6f);
								layout.setLayoutParams(lp);
								Log.d(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 182) + lp.width + Base64DecryptUtils.decrypt(new byte[]{}, 56) + lp.height);
								if (templateType >= 9 && templateType <= 17) {
									bottomViewWidth = lp.width + lPadding + rPadding + DensityUtils.dp2px(getContext(), 10.0F) * 2;
								} else {
									bottomViewWidth = lp.width + lPadding + rPadding;
								}

							} else if (layout.getRatio() == 0) {
								DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 101) + layout.getRatio());
								lp.width = (int) (layout.getHeight() * 1.6);
								layout.setRatio(1.6f);
								layout.setLayoutParams(lp);
								DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 37) + lp.width + Base64DecryptUtils.decrypt(new byte[]{}, 121) + lp.height);
								if (templateType >= 9 && templateType <= 17) {
									bottomViewWidth = lp.width + lPadding + rPadding + DensityUtils.dp2px(getContext(), 10.0F) * 2;
								} else {
									bottomViewWidth = lp.width + lPadding + rPadding;
								}
							} else if (layout.getRatio() == 0) {
								DebugLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 38) + layout.getRatio());
								lp.width = (int) (layout.getHeight() * 1.6);
								layout.setRatio(1.6f);
								layout.setLayoutParams(lp);
								DebugLog.w(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 97) + lp.width + HexDecryptUtils.decrypt(new byte[]{}, 189) + lp.height);
								if (templateType >= 9 && templateType <= 17) {
									bottomViewWidth = lp.width + lPadding + rPadding + DensityUtils.dp2px(getContext(), 10.0F) * 2;
								} else {
									bottomViewWidth = lp.width + lPadding + rPadding;
								}
							}
						}

						// The bottom panel always takes the final computed width and fills the
						// height, keeping it the same width as the media plus padding.
						layoutParams.width = bottomViewWidth;
						layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						bottomView.setLayoutParams(layoutParams);
					}

					preDrawCount++;
					return false;
				}
			});
		}
	}

	@Override
	public void getDescription() {
		inflateLayout();
		Builder mBuilder = new Builder(rootView);
		mBuilder.setTitleId(R.id.tr);
		mBuilder.setIconId(R.id.vt1);
		mBuilder.setProgressId(R.id.jst);
		mBuilder.setDescriptionId(R.id.ns_);
		mBuilder.setImageId(R.id.v0m);
		adController = mBuilder;

		titleView = (TextView) rootView.findViewById(R.id.ns_);
		clickView = rootView.findViewById(R.id.z4_);
		mediaContainer = (FrameLayout) rootView.findViewById(R.id.m0);
		mediaLayout = (RatioFrameLayout) rootView.findViewById(R.id.tr);
		descView = (TextView) rootView.findViewById(R.id.v0m);
		buttonView = (TextView) rootView.findViewById(R.id.jst);

		// Layouts without a plain button use a ripple view's button. It is given the button id so
		// the binder's progress id still resolves to it.
		if (buttonView == null) {
			RippleLoadingView rippleLoadingView = (RippleLoadingView) rootView.findViewById(R.id.upd);
			buttonView = rippleLoadingView.getButtonView();
			buttonView.setId(R.id.jst);
			rippleLoadingView.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 167)));
			rippleLoadingView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
		}
		//用于嵌入GG_LOGO
		ggLogoLayout = new LinearLayout(getContext());
		ggLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
		ggLogoLayout.setId(R.id.vt1);

		View buttonLayout = rootView.findViewById(R.id.sa5);
		bottomView = rootView.findViewById(R.id.bm9);

		addedViews.add(bottomView);
		addedViews.add(mediaLayout);
		
		if (buttonLayout != null) {
			// Templates 10, 12 and 14 drop the button row and pull the bottom view up. The cast
			// requires the bottom view's parent to be a RelativeLayout.
			if(templateType == 10 || templateType == 12 || templateType == 14){
				/* 隐藏按钮布局 */
				buttonLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
				layoutparams.topMargin = 0;
				bottomView.setLayoutParams(layoutparams);
			}else{
				addedViews.add(buttonLayout);	
			}
		}
		// Template 15 loads an extra image asynchronously into g7y and registers it as the
		// binder's button. The bitmap is kept in cachedBitmap once it arrives; a failure leaves
		// the view empty.
		if(templateType == 15){
			String imgUrl = adData.getUrl();
			if(!TextUtils.isEmpty(imgUrl)){
				final ImageView imageView = (ImageView) rootView.findViewById(R.id.g7y);
				imageView.setVisibility(View.VISIBLE);
				mBuilder.setButtonId(R.id.g7y);
				ImageCache.obtain().load(getContext(), imgUrl, new ImageCache.LoadCallback() {
					@Override
					public void onSuccess(String url, Bitmap bitmap) {
						if (imageView != null) {
							cachedBitmap = bitmap;
							imageView.setImageBitmap(cachedBitmap);
						}
					}
					@Override
					public void onFailure(String url, String errorMsg) {
					}
				});
			}
		}

		// 描述文字
		String descText;
		if (!TextUtils.isEmpty(adData.getDescription())) {
			descText = adData.getDescription();
		} else {
			descText = "";
		}

		// Title
		String titleText;
		if (!TextUtils.isEmpty(adData.getTitle())) {
			titleText = adData.getTitle();
		} else {
			// A missing title falls back to a fixed text, so the title is normally non-empty by
			// the time the checks below run.
			titleText = HexDecryptUtils.decrypt(new byte[]{}, 79);
		}

		// 按钮Button
		String buttonText = !TextUtils.isEmpty(adData.getActionText()) ? adData.getActionText() : HexDecryptUtils.decrypt(new byte[]{}, 162);

		// 设置标题控件
		if (titleView != null) {
			if (!TextUtils.isEmpty(titleText)) {
				titleView.setText(titleText);
			}
			mBuilder.setDescriptionId(R.id.ns_);
		}

		// 设置desc控件
		if (!TextUtils.isEmpty(descText) || !TextUtils.isEmpty(titleText)) {
			// Templates 3 and 6 show the title and description joined by a separator in the
			// description view. Other templates show the description, or the title when the
			// description is empty.
			if (templateType == 3 || templateType == 6) {
				descText = titleText + HexDecryptUtils.decrypt(new byte[]{}, 0) + descText;
			} else {
				if (TextUtils.isEmpty(descText)) {
					descText = titleText;
				}
			}

			if (descView != null) {
				descView.setVisibility(View.VISIBLE);
				descView.setText(descText);
				mBuilder.setImageId(R.id.v0m);
			}
		}

		// 设置button控件
		if (buttonView != null) {
			// Only a non-null button is added as a click target here; setDownloadListener in
			// bindClickListeners has already been given the same view.
			addedViews.add(buttonView);
			buttonView.setText(buttonText);
			mBuilder.setImageId(buttonView.getId());
		}

		// 绑定点击事件
		bindClickListeners();

		// Runs before the media container is revealed below, since it hides that container.
		updateIconSize();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// mediaLayout大小调整
		adjustMediaSize(mediaLayout, params);

		// Template 15 fills the height and is offset by a dimension resource. Other templates are
		// centred, and in portrait four specific package names get 10dp side margins; any
		// exception there, such as a null package name, is ignored.
		if(templateType == 15) {
			params.height = LayoutParams.MATCH_PARENT;
			params.topMargin = DimensionUtils.readDimensionResource(getContext());			
		} else {
			params.gravity = Gravity.CENTER;

			if (orientation == 1) {
				try {
					String packName = adInfo.getPackageName().toLowerCase();
					if (TextUtils.equals(packName, HexDecryptUtils.decrypt(new byte[]{}, 23))
							|| TextUtils.equals(packName, HexDecryptUtils.decrypt(new byte[]{}, 118))
							|| TextUtils.equals(packName, Base64DecryptUtils.decrypt(new byte[]{}, 196))
							|| TextUtils.equals(packName, Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
						params.leftMargin = params.rightMargin = DensityUtils.dp2px(getContext(), 10.0F);
					}
				} catch (Exception e) {}
			}			
		}

		// 添加控件到AdView中
		this.addView(rootView, params);

		// The media container becomes visible after the configured delay in milliseconds, or at
		// once when the delay is zero or negative. new Handler() binds to the calling thread's
		// looper, so this must run on a looper thread such as the main thread.
		int delay = getIntOrDefault(adInfo);
		if (delay > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mediaContainer != null) {
						mediaContainer.setVisibility(View.VISIBLE);
					}
				}
			}, delay);
		} else {
			if (mediaContainer != null) {
				mediaContainer.setVisibility(View.VISIBLE);
			}
		}
		
		
		// 开始动画
		if(templateType == 15) {
			animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.bm9), HexDecryptUtils.decrypt(new byte[]{}, 143), screenHeight, 0);
			animator.setDuration(500);
			animator.start();
		} else {
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 109), 1.0F, 0.8F, 1.0F);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 245), 1.0F, 0.8F, 1.0F);
			scaleX.setRepeatCount(ObjectAnimator.INFINITE);
			scaleY.setRepeatCount(ObjectAnimator.INFINITE);
			animatorSet.setDuration(1000);
			animatorSet.play(scaleX).with(scaleY);
			animator = animatorSet;			
			animatorSet.start();
		}
	}

	@Override
	public void showAd(AdActionHandler adActionHandler, String ruleData) {
		super.showAd(adActionHandler, ruleData);
		int delay = getIntOrDefault(adInfo);
		if (delay > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mediaContainer != null) {
						mediaContainer.setVisibility(View.VISIBLE);
					}
				}
			}, delay);
		} else {
			if (mediaContainer != null) {
				mediaContainer.setVisibility(View.VISIBLE);
			}
		}
		
		// 开始动画
		if(templateType == 15) {
			animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.bm9), HexDecryptUtils.decrypt(new byte[]{}, 138), screenHeight, 0);
			animator.setDuration(500);
			animator.start();
		} else {
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 114), 1.0F, 0.8F, 1.0F);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 237), 1.0F, 0.8F, 1.0F);
			scaleX.setRepeatCount(ObjectAnimator.INFINITE);
			scaleY.setRepeatCount(ObjectAnimator.INFINITE);
			animatorSet.setDuration(1000);
			animatorSet.play(scaleX).with(scaleY);
			animator = animatorSet;			
			animatorSet.start();
		}
	}

	/**
	 * Puts a background image and a mask drawable on top of it into the media layout; a mask added
	 * after the image is drawn over it. In portrait, templates 9 to 17 always get both layers.
	 * Other portrait templates get them only for a bitmap whose ratio is below 1.6666666 or that
	 * has a side under 150px: for example, 800x600 (ratio 1.33) gets them, while 1200x600 (ratio
	 * 2.0) gets nothing. It relies on orientation being set by adjustMediaSize first.
	 */
	public final void loadMediaBitmap(final RatioFrameLayout layout, Bitmap mediaBitmap) {
		FrameLayout.LayoutParams adParams = null;

		if (mediaBitmap != null) {
			float width = mediaBitmap.getWidth();
			float height = mediaBitmap.getHeight();
			if (orientation == 1) {
				if (templateType >= 9 && templateType <= 17) {
					ImageView imageView = createImageView(getContext(), mediaBitmap);
					adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layout.addView(imageView, adParams);
					ImageView grayMask = new ImageView(getContext());
					grayMask.setScaleType(ImageView.ScaleType.FIT_XY);
					grayMask.setImageResource(R.drawable.sfi);
					adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layout.addView(grayMask, adParams);
				} else {
					float ratio = width / height;
					if (ratio < 1.6666666f || width < 150 || height < 150) {
						DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 4) + 1.6666666f);
						layout.setRatio(1.6666666f);
						ImageView imageView = createImageView(getContext(), mediaBitmap);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						layout.addView(imageView, adParams);
						ImageView grayMask = new ImageView(getContext());
						grayMask.setScaleType(ImageView.ScaleType.FIT_XY);
						grayMask.setImageResource(R.drawable.sfi);
						adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						layout.addView(grayMask, adParams);
					}
				}
			} else {
				ImageView imageView = createImageView(getContext(), mediaBitmap);
				adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layout.addView(imageView, adParams);
				ImageView grayMask = new ImageView(getContext());
				grayMask.setScaleType(ImageView.ScaleType.FIT_XY);
				grayMask.setImageResource(R.drawable.sfi);
				adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layout.addView(grayMask, adParams);
			}
		} else {
			// With no bitmap, an empty image and the mask are added at once and the image is
			// filled when the download succeeds. A null bitmap, a failure or a missing URL each
			// leave a solid background colour instead.
			final String imageUrl = getImageUrl();
			if (!TextUtils.isEmpty(imageUrl)) {
				final ImageView imageView = createImageView(getContext(), null);
				adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layout.addView(imageView, adParams);

				ImageView grayMask = new ImageView(getContext());
				grayMask.setScaleType(ImageView.ScaleType.FIT_XY);
				grayMask.setImageResource(R.drawable.sfi);
				adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layout.addView(grayMask, adParams);

				loadImage(imageUrl, new ImageCache.LoadCallback() {
					@Override
					public void onSuccess(String url, Bitmap bitmap) {
						// Callbacks that arrive after adInfo has become null return without
						// touching the views.
						if (null == adInfo) {
							DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 138));
							return;
						}

						if (bitmap == null) {
							DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 2));
							layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 18)));
							return;
						} else {
							DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 172));
							// The downloaded bitmap is also stored on adData, so later readers of
							// adData.getImage() see it.
							adData.setImage(bitmap);
							imageView.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onFailure(String url, String errorMsg) {
						if (null == adInfo) {
							DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 188));
							return;
						} else {
							DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 57) + errorMsg);
							layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 224)));
						}
					}
				});
			} else {
				layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 98)));
			}

		}

		DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 199));
	}

	@Override
	public void dispose(int reason) {
		super.dispose(reason);
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public String getImage() {
		// Returns a fixed decoded string; it does not read adData.
		return Base64DecryptUtils.decrypt(new byte[]{}, 92);
	}

	@Override
	public void onClick() {
		super.onClick();
		try {
			if (templateType == 19 || templateType == 20 || templateType == 21) {
				int iconSize = DensityUtils.dp2px(getContext(), 25.0F);
				ViewGroup.LayoutParams l1 = clickView.getLayoutParams();
				l1.width = iconSize;
				l1.height = iconSize;
				clickView.setLayoutParams(l1);
				DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 243));
			}
		} catch (Exception e) {
		}
	}

	public void setChildViewCloseListener(OnChildCloseListener listener) {
		childViewCloseListener = listener;
	}

	/**
	 * Decides the close action: 1 means dispose(0), and any other value means release().
	 */
	public interface OnChildCloseListener {
		int getCloseAction(AdInfo data);
	}

	@Override
	public void setImageViewParams(Bitmap mediaBitmap) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(mediaBitmap);
		imageView.setId(R.id.gqp);

		int width = mediaBitmap.getWidth();
		int height = mediaBitmap.getHeight();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// Small square images, for example 100x100, keep their pixel size and are centred instead
		// of being stretched.
		if (width == height && (width < 150 || height < 150)) {
			layoutParams.width = width;
			layoutParams.height = height;
		}

		if (this.templateType >= 9 && this.templateType <= 17) {
			if(this.templateType == 15) {
				int vertValue = DensityUtils.dp2px(getContext(), 4.0F);
				int horiValue = DensityUtils.dp2px(getContext(), 2.0F);
				imageView.setPadding(horiValue, vertValue, horiValue, vertValue);
				imageView.setBackgroundResource(R.drawable.cps);
			}
		} else {
			// Outside templates 9 to 17, the media ratio follows the image. For example, 1200x750
			// gives 1.6. A zero width gives a ratio of 0, which is replaced by 1.6.
			float ratio = (float) width / (float) height;
			if(ratio == 0) {
				mediaLayout.setRatio(1.6f);
			} else {
				mediaLayout.setRatio(ratio);
			}			
		}

		DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 136) + templateType + Base64DecryptUtils.decrypt(new byte[]{}, 97) + mediaLayout.getRatio());

		if (this.templateType != 15) {
			// The mutable RGB_565 copy is stored on adData and drawn as the background layer; it
			// is added before the foreground image so it sits beneath it.
			Bitmap copy = mediaBitmap.copy(Bitmap.Config.RGB_565, true);
			adData.setImage(copy);
			loadMediaBitmap(mediaLayout, copy);
		}

		mediaLayout.addView(imageView, layoutParams);

		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		mediaLayout.addView(ggLogoLayout, logoParams);
		setGGLogo(ggLogoLayout);
	}

	@Override
	public void setMediaViewParams(View mediaView) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;

		mediaLayout.setRatio(1.6f);
		DebugLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 33) + 1.6f);

		loadMediaBitmap(mediaLayout, adData.getImage());
		mediaLayout.addView(mediaView, layoutParams);

		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		mediaLayout.addView(ggLogoLayout, logoParams);
		setGGLogo(ggLogoLayout);
		// Template 15 also moves the media down and reassigns space in its parent layout; this is
		// its only caller, which is why the top margin is raised just once.
		if(templateType == 15) {
			setDialog15TopLayoutParams(mediaLayout);
		}
	}
}
