package app.ad.install.popup;

import android.view.View;

import ad.popup.config.AdPopupConfig;

/**
 * 弹窗控制器接口
 * A Popup Controller Interface
 */
public interface PopupController {

    /**
     * Show popup.
     *
     * @param config   The popup config.
     * @param listener The action listener
     */
    void show(AdPopupConfig config, PopupActionListener listener);

    /**
     * Dismiss popup.
     */
    void dismiss();

    /**
     * A Popup Action Listener
     * Pop-up action listener
     */
    interface PopupActionListener {

        void onShow();

        void onDismiss();

        void onOpenClick(View view);

        void onCancelClick(View view);

    }
}
