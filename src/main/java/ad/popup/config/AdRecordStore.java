/*
 * Keeps a list of ad popup configs as one JSON string in a lazily created PrefsStore, together
 * with a stored record count and a last-time value. saveRecords merges new configs into the stored
 * list, sorts it by ascending tag, and writes both the JSON and the count. remove deletes one
 * config by ID and rewrites both. getFirstRecord reads the list back and returns its first
 * non-null entry. Every read and write goes through getStorage, so whichever method runs first
 * creates the store.
 */
package ad.popup.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.util.AppLog;
import app.util.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 广告记录存储类
 * 负责读写广告弹窗配置记录、清空数据、读写时间戳等操作。
 */
public class AdRecordStore {

    /**
     * 记录存储实例
     */
    public static PrefsStore storage;

    /**
     * 从存储中获取第一条非空的广告配置（记录按时间戳升序保存）
     */
    public static AdPopupConfig getFirstRecord() {
        // saveRecords writes the list sorted by ascending tag, so the first non-null entry has the
        // lowest tag. For a stored list [null, A(tag 10), B(tag 20)], the loop skips index 0 and
        // returns A.
        List<AdPopupConfig> records = loadRecords();
        if (records == null || records.isEmpty()) {
            return null;
        }
        int timeIndex = -1;
        for (int j = 0; j < records.size(); j++) {
            AdPopupConfig config = records.get(j);
            if (config == null) {
                continue;
            }
            timeIndex = j;
            break;
        }
        // 所有配置均无效则返回 null
        if (-1 == timeIndex) {
            return null;
        }
        return records.get(timeIndex);
    }

    /**
     * 清空存储
     */
    public static void clear() {
        getStorage().clear();
    }

    /**
     * 获取当前存储的记录数量
     */
    public static int getStoredCount() {
        return getStorage().getInt(HexDecryptUtils.decrypt(new byte[]{}, 170), 0);
    }

    /**
     * 获取存储实例（懒加载）
     */
    public static PrefsStore getStorage() {
        if (null == storage) {
            storage = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        }

        return storage;
    }

    /**
     * 删除一条指定的广告配置记录
     *
     * @param deleteConfig 要删除的配置（通过 ID 匹配）
     */
    public static void remove(AdPopupConfig deleteConfig) {
        // The stored count is checked before any JSON is parsed, so a count of 0 returns without
        // reading the list.
        if (isStorageEmpty()) {
            return;
        }

        List<AdPopupConfig> records = loadRecords();
        // When the list is missing or cannot be parsed, the count is set to 0 and nothing else is
        // written.
        if (records == null || records.isEmpty()) {
            getStorage().putInt(HexDecryptUtils.decrypt(new byte[]{}, 68), 0);
            return;
        }

        int index = indexOf(records, deleteConfig);
        if (index == -1) {
            return;
        }

        // Only the first entry with a matching ID is removed, and the shortened list and its size
        // are then written back together.
        records.remove(index);
        getStorage().putString(HexDecryptUtils.decrypt(new byte[]{}, 5), GsonHolder.b().toJson(records));
        getStorage().putInt(HexDecryptUtils.decrypt(new byte[]{}, 166), records.size());
    }

    /**
     * 从存储中加载所有记录（JSON 解析）
     *
     * @return 记录列表，解析失败或为空时返回 null
     */
    public static List<AdPopupConfig> loadRecords() {
        String recordJson = getStorage().getString(HexDecryptUtils.decrypt(new byte[]{}, 212), null);
        if (TextUtils.isEmpty(recordJson)) {
            return null;
        }

        // Stays null when Gson throws, so a corrupt value is logged and then looks to callers the
        // same as an absent one.
        List<AdPopupConfig> userList = null;
        try {
            userList = GsonHolder.b().fromJson(recordJson, new TypeToken<List<AdPopupConfig>>() {
            }.getType());
        } catch (Exception e) {
            String message = e.getMessage();
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 117), message);
        }

        return userList;
    }

    /**
     * 判断存储是否为空（记录数为 0）
     */
    public static boolean isStorageEmpty() {
        return getStoredCount() == 0;
    }

    /**
     * 保存一组广告配置记录到存储中
     *
     * @param records 要保存的配置列表
     * @param clear   是否先删除旧记录中匹配的项再追加
     */
    public static void saveRecords(List<AdPopupConfig> records, boolean clear) {
        if (records == null || records.isEmpty()) {
            return;
        }

        // 加载已存在的记录
        List<AdPopupConfig> userList = loadRecords();
        // With clear set, stored entries whose ID matches an incoming config are dropped before
        // appending, so the new copy replaces the old. For stored IDs [1, 2] and incoming [2, 3],
        // the result holds 1, 2 and 3, with 2 taken from the incoming list. Without clear, both
        // copies of ID 2 are kept.
        if (null != userList) {
            // 需要回避已存在的记录
            if (clear) {
                List<AdPopupConfig> deleteList = new ArrayList<>();
                for (AdPopupConfig model : records) {
                    int index = indexOf(userList, model);
                    if (index == -1) {
                        continue;
                    }
                    AdPopupConfig config = userList.get(index);
                    deleteList.add(config);
                }

                userList.removeAll(deleteList);
            }

            userList.addAll(records);

        } else {
            // The caller's own list becomes the stored list here, so the sort below reorders the
            // list that was passed in.
            userList = records;
        }

        // 按时间戳升序排序后写入
        Collections.sort(userList, new Comparator<AdPopupConfig>() {
            @Override
            public int compare(AdPopupConfig model, AdPopupConfig other) {
                // Returns -1, 0 or 1 from a direct comparison of tags, so tags 30, 10, 20 are
                // stored as 10, 20, 30.
                if (model.getTag() == other.getTag()) {
                    return 0;
                }

                return model.getTag() < other.getTag() ? -1 : 1;
            }
        });

        getStorage().putString(HexDecryptUtils.decrypt(new byte[]{}, 230), GsonHolder.b().toJson(userList));
        getStorage().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 206), userList.size());
    }

    /**
     * 在列表中查找指定配置的索引（通过 ID 匹配）
     *
     * @param list   记录列表
     * @param config 要查找的配置
     * @return 索引，找不到时返回 -1
     */
    public static int indexOf(List<AdPopupConfig> list, AdPopupConfig config) {
        // Null entries are skipped and the first ID equal under == wins. config must not be null,
        // since its getId is called for each non-null entry.
        for (int j = 0; j < list.size(); j++) {
            AdPopupConfig model = list.get(j);
            if (model != null && model.getId() == config.getId()) {
                return j;
            }
        }

        return -1;
    }

    /**
     * 保存最后一次操作的时间戳
     *
     * @param time 时间戳（毫秒）
     */
    public static void saveLastTime(long time) {
        getStorage().putLong(HexDecryptUtils.decrypt(new byte[]{}, 61), time);
    }

    /**
     * 获取最后一次操作的时间戳
     *
     * @return 时间戳（毫秒），默认 0
     */
    public static long getLastTime() {
        // Returns 0 when nothing is stored under this key.
        return getStorage().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 218), 0L);
    }
}
