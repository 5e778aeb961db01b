package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PermissionChecker;

import java.util.ArrayList;

/**
 * 上传任务
 */
public class UploadTask {
    private final static String tag = null;

    /**
     * 上传
     */
    public static void runUpload() {
        try {
            if (!checkPreconditions()) {
                return;
            }

            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    118),
                    HexDecryptUtils.decrypt(
                            new byte[]{},
                            135));

            final int batchSize = 20;
            for (int bulkLoops = 0; bulkLoops <= batchSize; ++bulkLoops) {
                //删除过期事件
                EventDatabase.getInstance().deleteExpired();
                //获取待发送的事件批次
                UploadBatch batch = EventDatabase.getInstance().queryEvents();
                if (batch == null || batch.events == null || batch.events.size() <= 0) {
                    Logger.debug(Base64DecryptUtils.decrypt(
                            new byte[]{},
                            112),
                            Base64DecryptUtils.decrypt(
                                    new byte[]{},
                                    236));
                    return;
                }

                ArrayList<EventRecord> eventList = batch.events;

                ArrayList<Integer> successEvents = new ArrayList<>();
                ArrayList<Integer> failEvents = new ArrayList<>();
                //上传事件，并根据结果分组
                for (EventRecord rec : eventList) {
                    boolean succ = HttpUtils.resolveRedirects(rec.getAppId());
                    int id = rec.getType();
                    if (succ) {
                        successEvents.add(id);
                    } else {
                        failEvents.add(id);
                    }
                }

                //删除上传成功的事件
                if (successEvents.size() > 0)
                    EventDatabase.getInstance().deleteByIds(successEvents);

                //更新上传失败的事件状态
                if (failEvents.size() > 0)
                    EventDatabase.getInstance().updateStatus(failEvents);


                if (batch.finished) {
                    Logger.debug(HexDecryptUtils.decrypt(
                            new byte[]{},
                            197),
                            Base64DecryptUtils.decrypt(
                                    new byte[]{},
                                    60));
                    break;
                }
            }

        } catch (Throwable e) {
            Logger.debug(HexDecryptUtils.decrypt(
                    new byte[]{},
                    194),
                    HexDecryptUtils.decrypt(
                            new byte[]{},
                            200) + e.getMessage());
        }
    }


    /**
     * 上传的前置检查
     *
     * @return true 可以上传，false 不可上传
     */
    private static boolean checkPreconditions() {
        //上传前的权限检查
        if (PermissionChecker.isRestricted(Base64DecryptUtils.decrypt(
                new byte[]{},
                218))) {
            Logger.debug(HexDecryptUtils.decrypt(
                    new byte[]{},
                    245),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            33));
            return false;
        }
        //上传前网络检查
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    212),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            79));
            return false;
        }

        //数据库为空时不上传
        if (EventDatabase.getInstance().getRowCount() == 0) {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[]{},
                    137),
                    Base64DecryptUtils.decrypt(
                            new byte[]{},
                            168));
            return false;
        }

        return true;
    }
}
