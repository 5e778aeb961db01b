/*
 * Builds a dialog that shows a progress percentage and a message, and picks one of two layouts
 * when it is constructed. setupViews looks up most layouts and views by name through
 * getIdentifier. If the first layout exists, it inflates that RelativeLayout, orders its two rows
 * by the stored layoutMode and sizes the content box and illustration from the screen dimensions.
 * Otherwise it inflates a second layout in a centered wrap-content window, with the confirm and
 * cancel buttons hidden. Button clicks go to confirmListener and cancelListener, which are read at
 * click time, and setTitle and setProgress only reach views found in the second layout.
 */
package app.config.xml;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.ui.DensityUtils;
import app.util2.DebugLog;
import app.util2.SpHelper;

import java.text.DecimalFormat;

/**
 * 显示进度与消息的弹窗
 */
public class MessageDialog extends Dialog{

    /**
     * Which of these views get assigned depends on the branch setupViews takes. progressText,
     * progressIcon and titleText are set only in the fallback branch; messageText, percentText,
     * closeButton, the illustration, the content layout and the rows only in the custom branch. A
     * lookup whose id is not found leaves null.
     */
    public View confirmButton;
    public View cancelButton;
    public ImageView closeButton;
    public TextView titleText;
    public TextView messageText;
    public TextView progressText;
    public ImageView progressIcon;
    public ImageView illustrationView;
    public LinearLayout contentLayout;
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    /**
     * The buttons' own click handlers forward to these callbacks; while a callback is null, clicks
     * on its button do nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public TextView percentText;

    /**
     * The row ids are kept so the RelativeLayout.BELOW rules in the row-swap step can refer to the
     * sibling row.
     */
    public int firstRowId;
    public int secondRowId;

    /**
     * progress is divided by 100 before formatting, and message has its length() read, so it must
     * be non-null; an empty message leaves the text view as inflated.
     */
    public MessageDialog(Context context, int progress, String message) {
        super(context);
        setupViews(context, progress, message);
    }

    /**
     * Field initializers run after super(context) returns and before the constructor body, so this
     * 0 is assigned first and the value read inside setupViews is not reset afterwards.
     */
    public int layoutMode = 0;

    /**
     * getIdentifier returns 0 when no resource has the given name, so a layoutId of 0 selects the
     * fallback branch below.
     */
    public void setupViews(Context context, int progress, String message){
        // 获取布局id
        int layoutId = getContext().getResources()
                .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 161), getContext().getPackageName());
        // The third argument, 0, is the fallback SpHelper.getInt is given; it matches the mode
        // that keeps the second row below the first.
        layoutMode = SpHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 189), 0);
        DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 17)+layoutMode+HexDecryptUtils.decrypt(new byte[]{},91)+progress);
        if(layoutId > 0){
            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(getContext())
                    .inflate(layoutId, null);
            // 初始化布局资源
            int contentLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},221), Base64DecryptUtils.decrypt(new byte[]{},21), getContext().getPackageName());
            int illustrationId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 247), getContext().getPackageName());
            contentLayout = (LinearLayout) layout.findViewById(contentLayoutId);
            illustrationView = (ImageView) layout.findViewById(illustrationId);
            messageText = (TextView)layout.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},157), HexDecryptUtils.decrypt(new byte[]{},241), getContext().getPackageName()));
            percentText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 188), getContext().getPackageName()));
            confirmButton = layout.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},24), Base64DecryptUtils.decrypt(new byte[]{},196), getContext().getPackageName()));
            cancelButton = layout.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},46), Base64DecryptUtils.decrypt(new byte[]{},207), getContext().getPackageName()));
            closeButton = (ImageView)layout.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 43), getContext().getPackageName()));
            firstRowId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 100), getContext().getPackageName());
            secondRowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},14), HexDecryptUtils.decrypt(new byte[]{},19), getContext().getPackageName());
            firstRow = (LinearLayout)layout.findViewById(firstRowId);
            secondRow = (LinearLayout)layout.findViewById(secondRowId);
            // 布局交换
            if(layoutMode == 0) {
                RelativeLayout.LayoutParams secondRowParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                secondRowParam.addRule(RelativeLayout.BELOW, firstRowId);
                secondRowParam.topMargin = DensityUtils.dpToPx(context, 10);
                secondRow.setLayoutParams(secondRowParam);
            }else if(layoutMode == 1){
                RelativeLayout.LayoutParams firstRowParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                firstRowParam.addRule(RelativeLayout.BELOW, secondRowId);
                firstRowParam.topMargin = DensityUtils.dpToPx(context, 10);
                firstRow.setLayoutParams(firstRowParam);
            }

            // Zero or negative progress leaves the percent view as inflated.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 100));
                if (percentText != null) {
                    // The integer is scaled before formatting, so progress 250 passes 2.5 to the
                    // formatter and progress 5 passes 0.05.
                    String progressText = df.format((double) progress / 100) + HexDecryptUtils.decrypt(new byte[]{},206);
                    percentText.setText(progressText);
                }
            }

            if (message.length() > 0) {
                if (messageText != null) {
                    messageText.setText(message);
                    messageText.setHorizontallyScrolling(true);
                    // A repeat limit of -1 makes the marquee repeat indefinitely, and focus is
                    // requested because a TextView marquee scrolls only while the view is focused
                    // or selected.
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the text re-applies clickable and focus-in-touch-mode and
                            // requests focus again, so the marquee can resume after focus has
                            // moved elsewhere. It reads messageText through the static getter at
                            // click time.
                            getMessageText(MessageDialog.this).setClickable(true);
                            getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                            getMessageText(MessageDialog.this).requestFocus();
                        }
                    });
                }
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // The callback is fetched on each click rather than captured now, so a listener set
            // later through setConfirmListener is still used.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getConfirmListener(MessageDialog.this) != null) {
                        getConfirmListener(MessageDialog.this).onClick(view);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getCancelListener(MessageDialog.this) != null) {
                        getCancelListener(MessageDialog.this).onClick(view);
                    }
                }
            });

            // The window already exists because Dialog creates it in its constructor, so its
            // display metrics can be read before any content is set.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // These base sizes are in dp: a 350dp content height and a 60dp illustration strip.
            int contentHeight = DensityUtils.dpToPx(getContext(), 350);
            int illustrationHeight = DensityUtils.dpToPx(getContext(), 60);
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{},113)+contentHeight+Base64DecryptUtils.decrypt(new byte[]{},85)+screenWidth+HexDecryptUtils.decrypt(new byte[]{},112)+screenHeight);
            // In landscape the content becomes a box derived from the height. In portrait, or on a
            // square screen, it spans the width minus side margins.
            if (screenWidth > screenHeight) {
                // This caps the content at the screen height so the box never exceeds the short
                // side.
                contentHeight = (contentHeight > screenHeight) ? screenHeight : contentHeight;
                // For example, with contentHeight 700px, illustrationHeight 120px, dpToPx(10)
                // giving 20 and screenHeight 600, the cap yields 600. The box is then 480px wide
                // and 460px high, with a bottom margin of -120.
                RelativeLayout.LayoutParams cParam = new RelativeLayout.LayoutParams((contentHeight - illustrationHeight), contentHeight - illustrationHeight - DensityUtils.dpToPx(getContext(),10));
                cParam.bottomMargin=  -illustrationHeight;
                cParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(cParam);
                DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{},249)+contentHeight);
                DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 32)+illustrationHeight);
                int margin = DensityUtils.dpToPx(getContext(), 70);
                // The illustration width is the capped height minus two 70dp margins; in the same
                // example, with dpToPx(70) giving 140, it is 600 - 280 = 320px.
                RelativeLayout.LayoutParams iParam = new RelativeLayout.LayoutParams(contentHeight - (margin *2), illustrationHeight);
                iParam.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
                iParam.topMargin = DensityUtils.dpToPx(getContext(), 10);
                // The illustration sits above the content box and is centered horizontally; its
                // -34dp bottom margin pulls the box up under it.
                iParam.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustrationView.setLayoutParams(iParam);

                // The close button is a 40dp square placed to the right of the illustration,
                // offset 10dp left and 18dp down.
                int closeButtonSize = DensityUtils.dpToPx(getContext(), 40);
                RelativeLayout.LayoutParams sParam = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
                sParam.addRule(RelativeLayout.RIGHT_OF, illustrationId);
                sParam.leftMargin = DensityUtils.dpToPx(getContext(), 10);
                sParam.topMargin = DensityUtils.dpToPx(getContext(), 18);
                closeButton.setLayoutParams(sParam);
            }else{
                // The content fills the width minus 30dp on each side at the full 350dp height,
                // and is centered in the parent.
                int horizontalMargin = DensityUtils.dpToPx(getContext(), 30);
                RelativeLayout.LayoutParams cParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight);
                cParam.rightMargin = horizontalMargin;
                cParam.leftMargin = horizontalMargin;
                cParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(cParam);

                // The illustration is inset further, by 70dp on each side, and its -22dp bottom
                // margin overlaps it onto the top of the content box.
                horizontalMargin = DensityUtils.dpToPx(getContext(), 70);
                RelativeLayout.LayoutParams iParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, illustrationHeight);
                iParam.rightMargin = horizontalMargin;
                iParam.leftMargin = horizontalMargin;
                iParam.bottomMargin =DensityUtils.dpToPx(getContext(), -22);
                iParam.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustrationView.setLayoutParams(iParam);
            }
            // A window feature must be requested before setContentView, because Android throws
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if(window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);    // 取消背景变暗
                window.getDecorView().setPadding(0, 0, 0, 0); // 设置窗口内部边距
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置窗口背景为透明
                // The window fills the screen with a transparent background and no dimming, so the
                // RelativeLayout's centering and margins are measured against the whole screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);  // 设置窗口大小
                window.setDimAmount(0); // 背景透明度
            }
        }else {
            // Fallback branch: the window is centered and wraps its content instead of filling the
            // screen.
            String packageName = context.getPackageName();

            Window window = getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);

            int resourceId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},106), Base64DecryptUtils.decrypt(new byte[]{}, 127), context.getPackageName());
            ViewGroup dialogView = (ViewGroup)LayoutInflater.from(context).inflate(resourceId, null);

            ((TextView)dialogView.findViewById(R.id.tjb)).setText(HexDecryptUtils.decrypt(new byte[]{}, 123));
            setContentView(dialogView);
            int windowBackground = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 234), packageName);
            // The window background is another drawable looked up by name in the same package.
            getWindow().setBackgroundDrawableResource(windowBackground);

            // The progress text here uses the same divide-by-100 formatting as the percent view in
            // the custom branch.
            if(progress > 0){
                DecimalFormat df=new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{},127));
                TextView iadp_progress_text = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},60), Base64DecryptUtils.decrypt(new byte[]{}, 208), context.getPackageName()));
                if (iadp_progress_text != null) {
                    iadp_progress_text.setText(df.format((double)progress / 100)+HexDecryptUtils.decrypt(new byte[]{},120));
                }
            }

            // The message view here gets the same marquee settings, but it stays in a local
            // variable, so messageText remains unassigned in this branch.
            if(message.length() > 0){
                TextView iadp_message = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},45), HexDecryptUtils.decrypt(new byte[]{},206), context.getPackageName()));
                if(iadp_message != null){
                    iadp_message.setHorizontallyScrolling(true);
                    iadp_message.setMarqueeRepeatLimit(-1);
                    iadp_message.setClickable(true);
                    iadp_message.setFocusableInTouchMode(true);
                    iadp_message.requestFocus();
                    iadp_message.setText(message);
                }
            }

            // These two views are stored in fields so setProgress can update and reveal them
            // later.
            progressText = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},188), HexDecryptUtils.decrypt(new byte[]{},216), context.getPackageName()));
            progressIcon = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},40), Base64DecryptUtils.decrypt(new byte[]{},117), context.getPackageName()));

            ImageButton iadp_close = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},34), Base64DecryptUtils.decrypt(new byte[]{},169), context.getPackageName()));
            if (iadp_close!=null) {
                iadp_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            confirmButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},115), Base64DecryptUtils.decrypt(new byte[]{},43), context.getPackageName()));
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getConfirmListener(MessageDialog.this) != null) {
                            getConfirmListener(MessageDialog.this).onClick(view);
                        }
                    }
                });
            }
            // In this branch both action buttons start hidden, and setConfirmListener or
            // setCancelListener makes them visible.
            confirmButton.setVisibility(View.GONE);
            cancelButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},223), Base64DecryptUtils.decrypt(new byte[]{},179), context.getPackageName()));
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getCancelListener(MessageDialog.this) != null) {
                            getCancelListener(MessageDialog.this).onClick(view);
                        }
                    }
                });
            }
            cancelButton.setVisibility(View.GONE);
            // The title view is stored so setTitle can write to it; it is assigned only in this
            // branch.
            titleText = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{},17), HexDecryptUtils.decrypt(new byte[]{},201), context.getPackageName()));
        }
    }

    /**
     * The anonymous click handlers use these static getters to read the dialog's fields at click
     * time.
     */
    public static View.OnClickListener getCancelListener(MessageDialog dialog) {
        return dialog.cancelListener;
    }

    public static TextView getMessageText(MessageDialog dialog) {
        return dialog.messageText;
    }

    public static View.OnClickListener getConfirmListener(MessageDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * An empty title is ignored, and super.setTitle is not called, so only the layout's title view
     * changes and only when it was found.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(title.length() > 0){
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * progress is a fraction here, shown as whole percent with truncation, so 0.456f shows 45.
     * Zero or negative values change nothing, and the call has no effect while progressText is
     * null.
     */
    public void setProgress(float progress){
        if(progress > 0 && progressText != null){
            progressText.setText(HexDecryptUtils.decrypt(new byte[]{},128)+(int)(progress * 100)+HexDecryptUtils.decrypt(new byte[]{},26));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener hides the cancel button and clears the callback; a non-null one shows the
     * button and is used on the next click.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        cancelListener = listener;
    }

    /**
     * This mirrors setCancelListener for the confirm button: null hides it, and any listener shows
     * it.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        confirmListener = listener;
    }
}
