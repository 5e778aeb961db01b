/*
 * A dialog that inflates a layout resource found by name at runtime and looks up its child views
 * the same way. It stacks two rows in an order set by a stored int, then sizes the content panel,
 * illustration and close button differently when the screen is wider than it is tall. Three
 * buttons forward their clicks to optional listeners held in fields, so all setup happens in the
 * constructor and the setters are meant to be called afterwards. The window is made transparent
 * and undimmed so only the inflated views show.
 */
package app.config.xml;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ui.DensityUtils;
import app.util2.DebugLog;
import app.util2.SpHelper;

public class AdManager3 extends Dialog {
    /**
     * Resolved resource ids of the two rows; they are kept because RelativeLayout rules refer to a
     * sibling by id when one row is placed below the other.
     */
    public int firstRowId;
    /**
     * Row order read from SpHelper with a default of 0: 0 puts the secondary row under the primary
     * one, 1 does the reverse, and any other value leaves the rows as the XML lays them out.
     */
    public int layoutMode;
    public int secondRowId;
    public View leftButton;
    public View rightButton;
    public ImageView illustration;
    public ImageView closeButton;
    public LinearLayout contentPanel;
    public LinearLayout secondaryLayout;
    public LinearLayout primaryLayout;
    /**
     * Listener fields start null; each button handler checks for null before forwarding, so a
     * button without a listener just does nothing when clicked.
     */
    public View.OnClickListener rightListener = null;
    public View.OnClickListener leftListener = null;
    public View.OnClickListener closeListener = null;

    /**
     * All views, click handlers and window settings are set up here, so fields such as leftButton
     * and rightButton are filled in before any setter runs.
     */
    public AdManager3(Context context) {
        super(context);
        buildLayout(context);
    }

    /**
     * Static accessors used by the anonymous click handlers; they read the field at click time, so
     * a listener set after construction is still picked up.
     */
    public static View.OnClickListener getLeftListener(AdManager3 manager3) {
        return manager3.leftListener;
    }
    public static View.OnClickListener getCloseListener(AdManager3 manager3) {
        return manager3.closeListener;
    }
    public static View.OnClickListener getRightListener(AdManager3 manager3) {
        return manager3.rightListener;
    }

    /**
     * Each id comes from getIdentifier with a name and type produced by decrypt calls, then is
     * used with findViewById on the inflated root; the casts assume the resolved views have the
     * matching widget types.
     */
    public void buildLayout(Context context) {
        int layoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 253), context.getPackageName());
        this.layoutMode = SpHelper.getInt(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 19), 0);

        if (layoutId != -1) {
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            int contentPanelId =  context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 217), context.getPackageName());
            int illustrationId =  context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 224), context.getPackageName());
            contentPanel = (LinearLayout) rootView.findViewById(contentPanelId);
            illustration = (ImageView) rootView.findViewById(illustrationId);
            rightButton = rootView.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 200), context.getPackageName()));
            leftButton = rootView.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 56), context.getPackageName()));
            closeButton = (ImageView) rootView.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 79), context.getPackageName()));
            // getContext() is the same context passed to the constructor through super, so these
            // lookups match the ones above.
            firstRowId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 8), getContext().getPackageName());
            secondRowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 215), getContext().getPackageName());
            primaryLayout = (LinearLayout) rootView.findViewById(firstRowId);
            secondaryLayout = (LinearLayout) rootView.findViewById(secondRowId);
            // A fresh params object with only a BELOW rule and a 20 dp top margin replaces the
            // row's XML params, so any other rules that row had in XML are dropped.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, firstRowId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 20.0f);
                secondaryLayout.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondRowId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 20.0f);
                primaryLayout.setLayoutParams(layoutParams);
            }
            // The close button starts a 300 ms fade of the clicked view from alpha 0 to 1, calls
            // the close listener if there is one, and then always dismisses the dialog.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();

                    if (AdManager3.getCloseListener(AdManager3.this) != null) {
                        AdManager3.getCloseListener(AdManager3.this).onClick(v);
                    }
                    AdManager3.this.dismiss();
                }
            });

            // The right and left buttons only forward the click; unlike close, they do not dismiss
            // the dialog, so the listener has to do that if it is wanted.
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdManager3.getRightListener(AdManager3.this) != null) {
                        AdManager3.getRightListener(AdManager3.this).onClick(v);
                    }
                }
            });

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdManager3.getLeftListener(AdManager3.this) != null) {
                        AdManager3.getLeftListener(AdManager3.this).onClick(v);
                    }
                }
            });

            // The raw display size in pixels chooses the branch below: width greater than height
            // takes the landscape sizing, and a square or taller screen takes the portrait sizing.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // 60 dp serves as both the illustration height and the amount taken off the panel
            // size; 340 dp is the largest panel height.
            int actionBarHeight = DensityUtils.dpToPx(context, 60.f);
            int maxDialogHeight = DensityUtils.dpToPx(context, 340.f);
            String ortn = HexDecryptUtils.decrypt(new byte[]{}, 100)  + maxDialogHeight + Base64DecryptUtils.decrypt(new byte[]{}, 101) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 231) + screenHeight;
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 155), ortn);
            // Landscape: the panel is sized from the (capped) screen height
            if (screenWidth > screenHeight) {
                // The height is capped so the panel stays square-ish and bounded. For example,
                // with 60 dp = 120 px and 340 dp = 680 px on a 1920x1080 screen, screenHeight
                // becomes 680, the panel is 560 px wide and 540 px tall (minus 10 dp = 20 px), and
                // the illustration is 680 - 280 = 400 px wide.
                if (maxDialogHeight <= screenHeight) {
                    screenHeight = maxDialogHeight;
                }

                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(screenHeight - actionBarHeight, screenHeight - actionBarHeight - DensityUtils.dpToPx(context, 10.f));
                // A negative bottom margin of one action-bar height moves the centred panel down,
                // making room above it for the illustration.
                contentParams.bottomMargin = -1 * actionBarHeight;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(contentParams);

                String ahjajaja = Base64DecryptUtils.decrypt(new byte[]{}, 215) + screenHeight;
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 129), ahjajaja);

                String attyje = HexDecryptUtils.decrypt(new byte[]{}, 246) + actionBarHeight;
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 151), attyje);

                int margin = DensityUtils.dpToPx(context, 70.f);
                RelativeLayout.LayoutParams illustrationParams = new RelativeLayout.LayoutParams(screenHeight - margin - margin, actionBarHeight);
                // The negative bottom margin pulls the illustration down so it overlaps the top
                // edge of the panel it is placed above.
                illustrationParams.bottomMargin = DensityUtils.dpToPx(context, -34.f);
                illustrationParams.topMargin = DensityUtils.dpToPx(context, 10.f);
                illustrationParams.addRule(RelativeLayout.ABOVE, contentPanelId);
                illustrationParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(illustrationParams);

                // The close icon is a 40 dp square placed to the right of the illustration, so in
                // landscape it sits beside it rather than in a corner.
                int iconSize = DensityUtils.dpToPx(context, 40.f);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                closeParams.addRule(RelativeLayout.RIGHT_OF, illustrationId);
                closeParams.leftMargin = DensityUtils.dpToPx(context, 10.f);
                closeParams.topMargin = DensityUtils.dpToPx(context, 18.f);
                closeButton.setLayoutParams(closeParams);
            } else {
                int contentMargin = DensityUtils.dpToPx(context, 30.f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxDialogHeight);
                contentParams.leftMargin = contentMargin;
                contentParams.rightMargin = contentMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(contentParams);

                int illustrationMargin = DensityUtils.dpToPx(context, 70.f);
                RelativeLayout.LayoutParams illustrationParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
                illustrationParams.leftMargin = illustrationMargin;
                illustrationParams.rightMargin = illustrationMargin;
                illustrationParams.bottomMargin = DensityUtils.dpToPx(context, -22.f);
                illustrationParams.addRule(RelativeLayout.ABOVE, contentPanelId);
                illustrationParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(illustrationParams);
            }

            // requestWindowFeature must come before setContentView, or the platform throws; the
            // content is added at full size so RelativeLayout rules position the views within the
            // whole window.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Clearing the dim flag, setting zero dim and using a transparent background with zero
            // decor padding lets the inflated layout draw its own backdrop across the full screen.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Visibility follows the listener: passing null hides the left button (GONE, so it takes no
     * space), and passing a listener shows it again.
     */
    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        leftListener = listener;
    }

    /**
     * The close button stays visible whether or not a listener is set, because dismissing works on
     * its own.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * This mirrors setLeftListener for the right button: null hides it and any listener shows it.
     */
    public void setRightListener(View.OnClickListener listener) {
        rightButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        rightListener = listener;
    }
}
