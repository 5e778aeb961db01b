/*
 * Shows an ad popup config as an AdOverlay holding a view with an image, a title built around the
 * config's message text, and open and cancel buttons forwarded to a PopupActionListener. onShow
 * and onDismiss follow the view's attachment to and detachment from a window. A TrackerManager
 * dismiss signal hides the current overlay.
 */
package app.ad.install.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.overlay.AdOverlay;
import ad.popup.config.AdPopupConfig;
import app.util.ActivityUtils;

import app.bootstrap.init.SdkHost;
import app.lifecycle.ResultCallback;
import app.lifecycle.TrackerManager;

/**
 * B 样式弹窗
 * 以浮层展示图片和标题
 */
public class StyleBPopup implements PopupController, ResultCallback {

    // 当前浮层
    public AdOverlay currentPopup;

    public StyleBPopup() {
        TrackerManager.getInstance().register(this);
    }

    @Override
    public void onDismissChanged(boolean dismiss) {
        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Hides and clears the overlay without checking whether it is showing; with no current
        // overlay, nothing happens.
        if (null != currentPopup) {
            currentPopup.hide();
            currentPopup = null;
        }
    }

    public final String buildTitle(AdPopupConfig config) {
        // Uses the same five-segment layout as the A style with its own fixed pieces; a null or
        // empty message adds an empty string.
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 62));
        builder.append(TextUtils.isEmpty(config.getMessageView()) ? "" : config.getMessageView());
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 68));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 43));
        return builder.toString();
    }

    @Override
    public void show(AdPopupConfig config, PopupActionListener listener) {
        Activity activity = SdkHost.getInstance().getCurrentActivity();
        if (null == activity) {
            return;
        }

        // Activity 不可用时直接跳过
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }

        ActivatePopupStyleViewB view = ActivatePopupStyleViewB.a(activity);
        view.setImage(config.getConfirmButton());

        // 构建标题
        String tips = buildTitle(config);
        view.setTitle(tips);

        // 打开按钮
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOpenClick(view);
                }
            }
        });

        // 取消按钮
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancelClick(view);
                }
            }
        });

        // Listener callbacks are tied to window attachment, so onShow fires when the view is
        // attached and onDismiss when it is detached, whatever removes it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (null != listener) {
                    listener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });

        // The exposure time goes to the overlay along with the view, and the new overlay is stored
        // in the field before show is called, so dismiss can reach it.
        currentPopup = AdOverlay.create(view, config.getPopExposedTimeMs());
        currentPopup.show();
    }

}
