/*
 * Shows an ad popup config as a modal Dialog on the host's current Activity. The dialog has a
 * title built around the config's message text, open and cancel buttons forwarded to a
 * PopupActionListener, and a timer that dismisses it after the config's exposure time. Registering
 * with TrackerManager in the constructor lets an outside dismiss signal close the dialog through
 * onDismissChanged.
 */
package app.ad.install.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ad.popup.config.AdPopupConfig;
import app.collect.info.DeviceInfo;
import app.util.ActivityUtils;
import app.util.AppState;
import app.util.ResourceIds;

import app.bootstrap.init.SdkHost;
import app.lifecycle.ResultCallback;
import app.lifecycle.TrackerManager;

/**
 * A 样式弹窗
 * 以 Dialog 展示
 */
public class StyleAPopup implements PopupController, ResultCallback {

    // Popup Dialog.
    public Dialog dialog;

    public StyleAPopup() {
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
        // Only a showing dialog is dismissed and cleared; a dialog that exists but is not showing
        // stays in the field.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final String buildTitle(AdPopupConfig config) {
        // Five segments are joined with the message text in the middle. A null or empty message
        // adds an empty string, so the title is then made of the four fixed segments alone.
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 155));
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 180));
        builder.append(TextUtils.isEmpty(config.getMessageView()) ? "" : config.getMessageView());
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 127));
        return builder.toString();
    }

    @Override
    public void show(AdPopupConfig config, PopupActionListener listener) {
        if (null == config) {
            return;
        }

        Activity activity = SdkHost.getInstance().getCurrentActivity();
        if (null == activity) {
            return;
        }

        // Activity 不可用时直接跳过
        if (ActivityUtils.isActivityUnusable(activity)) {
            return;
        }

        ActivatePopupStyleViewA view = ActivatePopupStyleViewA.a(activity);
        // 构建标题
        String tips = buildTitle(config);
        view.setTitle(tips);

        // 取消按钮
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancelClick(view);
                }
            }
        });

        // 打开按钮
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOpenClick(view);
                }
            }
        });

        // 延时自动消失
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, config.getPopExposedTimeMs());

        dialog = new Dialog(activity, ResourceIds.getTypeThreeId(HexDecryptUtils.decrypt(new byte[]{}, 88)));
        dialog.setContentView(view);

        // 显示回调
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != listener) {
                    listener.onShow();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });

        sizeDialog(dialog);

        // With outside taps and back presses disabled, the dialog closes only through a dismiss
        // call, such as from the timer, the tracker signal or code run by the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Configure the width and height of the dialog.
     */
    public final void sizeDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (null == params) {
            return;
        }

        // Width is the smaller screen dimension less a 12dp margin on each side. For a 1080px
        // shortest side at 3 pixels per dp, this gives 1080 - 36 * 2 = 1008px. Height -2 is
        // WRAP_CONTENT, so the dialog takes the height of its content.
        params.width = DeviceInfo.getMinScreenSize(AppState.getApplication()) - DeviceInfo.dpToPx(AppState.getApplication(), 12.0F) * 2;
        params.height = -2;
        window.setAttributes(params);
    }

}
