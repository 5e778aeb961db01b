/*
 * Inflates and looks up views, optionally tagging them with a ClickAreaType, checks on-screen
 * visibility, and shrinks TextViews whose text does not fit. The inflate helpers funnel into
 * inflateClickableView or inflateClickableViewInContext, and the find helpers work the same way
 * over findViewById; each calls bindClickArea only when a type is given. getClickAreaType reads a
 * String tag back and maps it with ClickAreaType.typeOf. trimTextOnLayout defers truncateText
 * until the view has a positive width.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.collect.info.DeviceInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public class ViewUtils {
    public static View inflateViewByContext(Context context, int layoutResId) {
        // Passes no root, so the view is inflated detached.
        return inflateClickableViewByContext(context, layoutResId, null);
    }

    public static View inflateView(ViewGroup parent, int layoutResId) {
        // Passes attachToRoot false, so parent supplies context and layout params but the view is
        // not added to it.
        return inflateClickableView(parent, layoutResId, false, null);
    }

    public static View inflateViewAttached(ViewGroup parent, int layoutResId,
                                           boolean attachToRoot) {
        return inflateClickableView(parent, layoutResId, attachToRoot, null);
    }

    public static View inflateViewInContext(Context context, int layoutResId, ViewGroup root) {
        return inflateClickableViewInContext(context, layoutResId, root, null);
    }

    public static View inflateClickableViewByContext(Context context, int layoutResId,
                                                     ClickAreaType clickAreaType) {

        return inflateClickableViewInContext(context, layoutResId, null, clickAreaType);
    }

    public static View inflateClickableView(ViewGroup parent, int layoutResId,
                                            boolean attachToRoot, ClickAreaType clickAreaType) {
        // LayoutInflater returns parent itself when attachToRoot is true, so in that case the
        // click tag lands on the parent rather than on the new view.
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(layoutResId, parent, attachToRoot);
        if (view != null && clickAreaType != null) {
            bindClickArea(view, clickAreaType);
        }
        return view;
    }

    public static View inflateClickableViewInContext(Context context, int layoutResId,
                                                     ViewGroup root,
                                                     ClickAreaType clickAreaType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The two-argument inflate attaches to root when root is non-null and then returns root,
        // so the tag goes on root; with a null root, the inflated view is returned unattached.
        View view = layoutInflater.inflate(layoutResId, root);
        if (view != null && clickAreaType != null) {
            bindClickArea(view, clickAreaType);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findClickableView(Activity activity, int viewId,
                                                       ClickAreaType clickAreaType) {
        // The generic return is an unchecked cast; a view of another type fails with
        // ClassCastException where the caller assigns it, not here.
        T view = findActivityView(activity, viewId);
        if (view != null && clickAreaType != null) {
            bindClickArea(view, clickAreaType);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findClickableChild(View root, int viewId,
                                                        ClickAreaType clickAreaType) {
        T view = findChildView(root, viewId);
        if (view != null && clickAreaType != null) {
            bindClickArea(view, clickAreaType);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findActivityView(Activity activity, int viewId) {
        return activity.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View root, int viewId) {
        return root.findViewById(viewId);
    }

    public static <T extends View> ClickAreaType getClickAreaType(T clickableView) {
        if (clickableView == null) {
            return null;
        }
        // Resolves the tag key by name through ResourceIds.getTypeTwoId; a missing or non-String
        // tag gives null.
        int clickAreaTypeId = ResourceIds.getTypeTwoId(HexDecryptUtils.decrypt(new byte[]{}, 79));
        Object tag = clickableView.getTag(clickAreaTypeId);
        if (!(tag instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) tag);
    }

    /**
     * 简单的View可见性计算
     *
     * @param proportion 限制的百分比, 如果完全可见应该传参为1, 部分可见可设置为 0.5 ~ 1
     */
    public static boolean isViewVisible(View view, double proportion) {
        if (view == null) {
            return false;
        }
        // isAttachedToWindow exists from API 19; older versions use the window-token check in
        // isViewAttached instead.
        if (Build.VERSION.SDK_INT >= 19) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isViewAttached(view)) {
                return false;
            }
        }
        // 获取View的可见高度
        Rect viewRect = new Rect();
        // A false result means no part of the view is on screen, e.g. it is scrolled out or fully
        // clipped.
        if (!view.getGlobalVisibleRect(viewRect)) {
            return false;
        }

        int viewMeasuredWidth = view.getMeasuredWidth();
        int viewMeasuredHeight = view.getMeasuredHeight();

        int visibleHeight = viewRect.bottom - viewRect.top;
        // Only height is compared against proportion; width only has to be positive. For example,
        // a measured height of 200 with proportion 0.5 passes with 100 visible pixels and fails
        // with 99. An unmeasured view of size 0 is never counted as visible.
        return viewMeasuredHeight > 0 && viewMeasuredWidth > 0 &&
                visibleHeight >= viewMeasuredHeight * proportion;
    }

    public static boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        } else {
            // Before API 19, a non-null window token is taken as being attached.
            return view.getWindowToken() != null;
        }
    }

    public static <T extends View> void bindClickArea(T view, ClickAreaType clickAreaType) {
        // Stores clickAreaType.getTag() under a resource id looked up by name; getClickAreaType
        // reads back through ResourceIds.getTypeTwoId and expects a String there.
        view.setTag(ResourceIds.getTypeTwoId(Base64DecryptUtils.decrypt(new byte[]{}, 192)),
                clickAreaType.getTag());
    }

    //=================================================handle长文本边界溢出截取================================================

    /**
     * 文本头部截取代码
     *
     * @param textView 需要截断的TextView对象
     */
    public static void trimTextOnLayout(final TextView textView) {
        // A width of 0 means layout hasn't happened yet, so measuring now would truncate every
        // text; the work waits for a layout pass that gives a positive width.
        if (textView.getWidth() > 0) {
            truncateText(textView);
        } else {
            ViewTreeObserver vto = textView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
                        // Removed only once the width is positive, so earlier zero-width layout
                        // passes are ignored and truncation runs once per listener.
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        truncateTextNow(textView);
                    }
                }
            });
        }
    }

    public static void truncateTextNow(TextView textView) {
        truncateText(textView);
    }

    /**
     * 文本头部截取代码
     *
     * @param textView 需要截断的TextView对象
     */
    public static void truncateText(TextView textView) {
        CharSequence textCharSequence = textView.getText();
        if (textCharSequence == null) {
            return;
        }

        String text = textCharSequence.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return;
        }

        int textLengthPixel = (int) paint.measureText(text);

        //不需要截断
        if (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()
                > textLengthPixel) {
            return;
        }

        //需要截断，处理文本类型 截取头部6个字符
        int threePointLength = 6;
        // Keeps the first threePointLength (6) characters plus a suffix; text of 6 characters or
        // fewer is not shortened but still gets the width change below.
        if (text.length() > threePointLength) {
            text = text.substring(0, threePointLength) + Base64DecryptUtils.decrypt(new byte[]{}, 32);
        }

        //重新计算文本长度
        textLengthPixel = (int) paint.measureText(text);

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            // The new width is the measured text plus both paddings plus 6 dp from
            // DeviceInfo.dpToPx, so the view shrinks to fit the shortened text rather than keeping
            // its old width.
            layoutParams.width = textLengthPixel + textView.getPaddingLeft()
                    + textView.getPaddingRight() +
                    //补6dp
                    DeviceInfo.dpToPx(textView.getContext(), 6f);
        }
        textView.setLayoutParams(layoutParams);

        // Set after the layout params so the next layout pass applies both together.
        textView.setText(text);
    }
}
