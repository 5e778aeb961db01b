/*
 * Checks that the device has a network before passing an ad request to a RequestLoader, and
 * reports an error back to the request when it does not. getInstance creates one shared instance
 * on first use. handle logs, refreshes network state from the app context, then either sends an
 * AdErrorInfo to the request's source and returns, or goes on to the loader. A disallowed network
 * type only logs a warning and does not stop the request. Any exception inside handle is logged
 * and swallowed, so in that path the caller gets no callback.
 */
package app.net.handler;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.report.RequestLoader;
import app.net.response.RequestParams;
import app.util.AppLog;
import app.util.AppState;
import app.model.error.AdErrorInfo;
import app.net.NetworkUtils;

public class AdRequestHandler implements ResponseCallback {
    public static AdRequestHandler instance;

    /**
     * The null check is repeated inside the lock on the class, so two threads that both saw null
     * first still create only one handler.
     */
    public static ResponseCallback getInstance() {
        if (instance == null) {
            synchronized (AdRequestHandler.class) {
                if (instance == null) {
                    instance = new AdRequestHandler();
                }
            }
        }
        return instance;
    }

    public RequestLoader loader = new RequestLoader();

    @Override
    public void handle(RequestParams requestParams) {
        AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 174));

        try {
            Context context = AppState.getContext();
            // When the refresh reports no network, the request's own source gets an AdErrorInfo
            // and the loader is never called.
            if (!NetworkUtils.refreshNetState(context)) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                AdErrorInfo errorInfo = new AdErrorInfo();
                errorInfo.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 0));
                requestParams.source.handle(errorInfo);
                return;
            }

            // True if either Wi-Fi or 4G is allowed; false only when both checks fail.
            boolean isAllowedNet = NetworkUtils.isNetAllowed(
                    context, AdNetType.NETWORK_WIFI.value()) ||
                    NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value());
            // Warning only: there is no return here, so the request still reaches the loader
            // below.
            if (!isAllowedNet) {
                AppLog.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 198));
            }

            String doStartRequestTag = HexDecryptUtils.decrypt(new byte[]{}, 153);
            String requestInfo = Base64DecryptUtils.decrypt(new byte[]{72, 87, 107, 73, 101, 103, 52, 117, 88, 68, 108, 89, 78, 66, 82, 103, 67, 87, 81, 66, 73, 86, 77, 50, 82, 122, 74, 88, 74, 70, 65, 61, 10}, 110);
            AppLog.logInfo(doStartRequestTag, requestInfo);

            // Reached only after the network refresh succeeded; loader failures thrown here are
            // caught and logged below.
            loader.load(requestParams);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 128), e);
        }
    }
}
