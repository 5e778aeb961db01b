/*
 * Handles a broadcast whose data URI carries a package name. It takes the matching pending ad out
 * of ReportManager, and if the download began no more than DOWNLOAD_TIMEOUT before receipt, hands
 * the ad back to ReportManager's queue with the receive time.
 */
package ad.popup.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.AppLog;
import app.util.TimeUtils;
import ad.sdk.core.internal.base.popup.ReportManager;

/**
 * 包名广播接收器
 * 根据广播中的包名匹配待处理的广告，并交给弹窗管理器处理
 */
public class InstallReceiver extends BroadcastReceiver {

    // 下载超时阈值，超时后不再展示弹窗
    public static final long DOWNLOAD_TIMEOUT = TimeUtils.ONE_HOUR_MS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        Uri intentData = intent.getData();
        if (null == intentData) {
            return;
        }

        // 获取安装包名
        String packageName = intentData.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 249), packageName);

        // The pending ad is removed before the timeout check, so an ad that has timed out is
        // discarded instead of being kept for a later broadcast.
        BaseAdInfo adInfo = ReportManager.getInstance().removePendingAd(packageName);
        if (null == adInfo) {
            return;
        }

        // 判断下载是否超时，超时则放弃
        long installTime = System.currentTimeMillis();
        long downloadTime = installTime - adInfo.getDownloadStartTime();
        if (downloadTime > DOWNLOAD_TIMEOUT) {
            return;
        }

        // 交给 PopupManager 处理
        ReportManager.getInstance().enqueue(adInfo, installTime);
    }
}
