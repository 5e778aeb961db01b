/*
 * Reads a remote JSON config of notice entries and shows them one at a time as modal dialogs over
 * the current activity. parseConfig fills the entry map and the id list once, then sorts the ids
 * from high to low; processConfig takes the highest remaining id, finds its entry, and checks a
 * per-entry display rule kept in shared preferences. An entry that is not due is skipped by
 * calling processConfig again. An entry that is due is shown by showDialog after a delay. That
 * dialog's button either ends the app through exitApp or moves on to the next entry, so the
 * entries are walked in order on one shared instance.
 */
package app.activity.bridge.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mig.R;

import app.bootstrap.init.SdkHost;
import app.config.remote.SplashConfig;
import app.sdk.core.Services;
import app.callback.ReportSink;
import app.util2.SpHelper;
import app.util2.DebugLog;
import app.util2.MainThreadUtils;
import app.util2.MainThreadPoster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created through getInstance, so parse state, the remaining ids and the current dialog are shared
 * by every caller.
 */
public class NoticeManager {
    public static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 169);

    /**
     * Parsed entries, keyed by a string field read from each config entry. processConfig removes
     * entries as it takes them.
     */
    public HashMap<String, ItemInfo> items = new HashMap();
    /**
     * Ids in the order the config lists them. processConfig later replaces this list with the
     * sorted ids and drops the head each time.
     */
    public List<Integer> idList = new ArrayList();
    public Object[] ids;
    /**
     * The same ids sorted from high to low. processConfig rebuilds this array one element shorter
     * on each pass, and an empty array ends the chain.
     */
    public Integer[] sortedIds;
    /**
     * Set after the first call to parseConfig, even when the input was empty or did not parse, so
     * every later call does nothing.
     */
    public boolean parsed;

    /**
     * Casts each element to Integer, so an element of any other type throws ClassCastException. An
     * empty input gives an empty array.
     */
    public Integer[] toIntegers(Object[] objArr) {
        Integer[] numArr = new Integer[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            numArr[i] = (Integer) objArr[i];
        }
        return numArr;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Sends a named event with the given key/value map when a report sink is registered, and
     * otherwise does nothing.
     */
    public static void reportNotice(Context context, HashMap<String, String> map) {
        ReportSink reportSink = Services.reportSink;
        if (reportSink != null) {
            reportSink.event3(context, Base64DecryptUtils.decrypt(new byte[]{}, 253), map);
        }
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public static NoticeManager instance;

    /**
     * Parses at most once per instance. Entries are read only when the JSON text contains the
     * marker string. Missing fields fall back to the defaults given to optString.
     */
    public final void parseConfig(String str) {
        if (!this.parsed) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    String jsonText = jsonObj.toString();
                    byte[] marker = new byte[17];
                    int i = 0;
                    marker[0] = 116;
                    marker[1] = 78;
                    marker[2] = 117;
                    marker[3] = 56;
                    marker[4] = 49;
                    marker[5] = 98;
                    marker[6] = 118;
                    marker[7] = 49;
                    marker[8] = 109;
                    marker[9] = 117;
                    marker[10] = 54;
                    marker[11] = 72;
                    marker[12] = 53;
                    marker[13] = 73;
                    marker[14] = 69;
                    marker[15] = 61;
                    marker[16] = 10;
                    // With no marker, the items and ids stay empty and sortedIds stays null.
                    // isConfigValid then returns false, which keeps processConfig from ever
                    // reading sortedIds.
                    if (jsonText.contains(Base64DecryptUtils.decrypt(marker, 216))) {
                        JSONObject optJSONObject = jsonObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                        JSONArray optJSONArray = optJSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 145));
                        DebugLog.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 145) + optJSONArray.length());
                        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                            ItemInfo itemInfo = new ItemInfo();
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i2);
                            itemInfo.setUrl(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 122)));
                            itemInfo.setName(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 150), ""));
                            itemInfo.setPath(optJSONObject2.optString(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 215)));
                            // Every numeric field goes through Integer.parseInt. A non-numeric
                            // value throws NumberFormatException, which the JSONException catch
                            // does not handle, so it reaches the caller.
                            itemInfo.setCount(Integer.parseInt(optJSONObject2.optString(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 124))));
                            int parseInt = Integer.parseInt(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 230)));
                            itemInfo.setSortOrder(parseInt);
                            // Sort order 1003 is the only case that reads the limit that
                            // processConfig later compares against the shown count.
                            if (parseInt == 1003) {
                                itemInfo.setPriority(Integer.parseInt(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 231))));
                            }
                            itemInfo.setSize(Integer.parseInt(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 231))));
                            // Entries share the map, so two entries with the same key leave only
                            // the later one in it, while both ids stay in idList.
                            this.items.put(optJSONObject2.optString(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 160)), itemInfo);
                            this.idList.add(Integer.valueOf(Integer.parseInt(optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 36)))));
                        }
                        Object[] array = this.idList.toArray();
                        this.ids = array;
                        Integer[] intValues = toIntegers(array);
                        this.sortedIds = intValues;
                        DebugLog.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 49) + this.ids.length + Base64DecryptUtils.decrypt(new byte[]{}, 187) + this.sortedIds.length);
                        // Sort ids in descending order
                        while (i < this.sortedIds.length) {
                            for (int i3 = i + 1; i3 < this.sortedIds.length; i3++) {
                                if (this.sortedIds[i].intValue() < this.sortedIds[i3].intValue()) {
                                    Integer num = this.sortedIds[i];
                                    Integer[] numArr = this.sortedIds;
                                    numArr[i] = numArr[i3];
                                    numArr[i3] = num;
                                }
                            }
                            i++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.parsed = true;
        }
    }

    /**
     * Returns true only when the text parses, contains the expected string, and at least one entry
     * is still in the map. An empty or null string only logs a warning.
     */
    public boolean isConfigValid(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                if (new JSONObject(str).toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                    return !this.items.isEmpty();
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        DebugLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115));
        return false;
    }

    /**
     * The dialog currently on screen, kept so processConfig can dismiss it before it shows the
     * next entry.
     */
    public Dialog dialog;
    public TextView titleView2;
    public TextView messageView;
    public Button confirmButton;
    public ItemInfo currentItem;

    /**
     * Shows the entry as a dialog that cannot be cancelled. The activity must be present, not
     * finishing and not destroyed. The check runs only on API 17 and above, because isDestroyed
     * needs that level, so on older devices nothing is shown.
     */
    public void showDialog(final ItemInfo itemInfo, final String str) {
        final Activity currentActivity = SdkHost.getInstance().getCurrentActivity();
        boolean canShow = false;
        if (currentActivity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                    canShow = true;
                }
            }
        }
        if (canShow) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 208), itemInfo.getUrl());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 0));
            // The show is reported and recorded before the dialog is built, so these run even if
            // inflating the layout later fails.
            reportNotice(currentActivity, hashMap);
            SplashConfig.getInstance().recordShow(currentActivity);
            dialog = new Dialog(currentActivity, R.style.h5w);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The splash config's style value picks between two layouts, and both must contain the
            // same view ids.
            RelativeLayout rl = SplashConfig.getInstance().getStyle() == 0 ?
                    (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.dgd, null) :
                    (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.tje, null);
            titleView2 = rl.findViewById(R.id.b2z);
            messageView = rl.findViewById(R.id.idc);
            this.confirmButton = rl.findViewById(R.id.lzm);
            titleView2.setText(itemInfo.getName());
            messageView.setText(itemInfo.getPath());
            titleView2.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The size field controls both the button label and the action on click. Values other
            // than 1 and 2 keep the layout's default label, and the button then only closes the
            // dialog.
            if (itemInfo.getSize() == 1) {
                confirmButton.setText(R.string.ub1);
            } else if (itemInfo.getSize() == 2) {
                confirmButton.setText(R.string.lmy);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemInfo.getSize() == 1) {
                        NoticeManager.this.exitApp();
                    } else if (itemInfo.getSize() == 2) {
                        NoticeManager.this.processConfig(str);
                    }
                    // Runs after either action, so after processConfig has already dismissed this
                    // dialog, cancel only closes it again.
                    dialog.cancel();
                }
            });
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rule 13 is CENTER_IN_PARENT, which
            // centers the content block vertically and horizontally.
            dialog.setContentView(rl, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout llContainer = rl.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.height = -2;
            params.addRule(13);
            llContainer.setLayoutParams(params);
            dialog.show();
        }
    }

    /**
     * Advances the queue by one entry per call and recurses until an entry is due, the ids run
     * out, or the map is empty. Calling it with the same string as before reuses the parsed state,
     * because parseConfig runs only once.
     */
    public void processConfig(String str) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseConfig(str);
        if (isConfigValid(str)) {
            if (this.sortedIds.length > 0) {
                // The list is rebuilt from the sorted array, so index 0 is always the largest
                // remaining id.
                this.idList = new ArrayList(Arrays.asList(this.sortedIds));
                for (Map.Entry<String, ItemInfo> entry : this.items.entrySet()) {
                    // An entry's count field is matched against the id. If no entry matches,
                    // currentItem keeps its value from the previous pass.
                    if (entry.getValue().getCount() == this.idList.get(0).intValue()) {
                        this.currentItem = entry.getValue();
                    }
                }
                DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 129) + this.idList);
                // The head id is consumed before the display rules run, so an entry that is
                // skipped or shown is never taken again on this instance.
                this.idList.remove(0);
                this.items.remove(this.currentItem.getUrl());
                this.sortedIds = toIntegers(this.idList.toArray());
                DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 213) + this.sortedIds);
                if (currentItem != null) {
                    DebugLog.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 113) + currentItem.getUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 169) + currentItem.getSortOrder());
                    // The preference checks and the scheduling run on the UI thread. Each show is
                    // delayed 1000 ms through the poster, and the delayed show reads currentItem
                    // again when it fires.
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int sortOrder = currentItem.getSortOrder();
                            switch(sortOrder) {
                                // Order 1001 shows an entry once ever, through a per-entry boolean
                                // flag that is set before the show is scheduled.
                                case 1001:
                                    if (!SpHelper.getBoolean(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 190) + currentItem.getUrl(), false)) {
                                        SpHelper.putBoolean2(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 86) + currentItem.getUrl(), true);
                                        MainThreadPoster.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeManager.this.showDialog(NoticeManager.this.currentItem, str);
                                            }
                                        }, 1000);
                                        return;
                                    } else {
                                        // Already shown, so the next id in the queue is tried.
                                        NoticeManager.this.processConfig(str);
                                        return;
                                    }
                                // Order 1002 shows an entry at most once per calendar day. It
                                // stores the day of the year (Calendar field 6), and -1 means the
                                // entry has never been shown.
                                case 1002:
                                    int lastShownDay = SpHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 4) + currentItem.getUrl(), -1);
                                    int today = Calendar.getInstance().get(6);
                                    if (lastShownDay == -1 || lastShownDay != today) {
                                        SpHelper.putInt2(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 121) + currentItem.getUrl(), today);
                                        DebugLog.i(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 237) + SpHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 174), 0));
                                        MainThreadPoster.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeManager.this.showDialog(NoticeManager.this.currentItem, str);
                                            }
                                        }, 1000);
                                        return;
                                    } else {
                                        NoticeManager.this.processConfig(str);
                                        return;
                                    }
                                // Order 1003 shows an entry up to its priority count. For example,
                                // a priority of 3 with a stored count of 2 shows once more and
                                // stores 3, and later passes skip it.
                                case 1003:
                                    int shownCount = SpHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 64) + currentItem.getUrl(), 0);
                                    if (shownCount < currentItem.getPriority()) {
                                        SpHelper.putInt2(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 142) + currentItem.getUrl(), shownCount + 1);
                                        DebugLog.i(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 40) + SpHelper.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 37) + currentItem.getUrl(), 0));
                                        MainThreadPoster.postDelayed2(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeManager.this.showDialog(NoticeManager.this.currentItem, str);
                                            }
                                        }, 1000);
                                        return;
                                    } else {
                                        NoticeManager.this.processConfig(str);
                                        return;
                                    }
                                // Any other sort order stops the chain with no dialog and no
                                // further recursion.
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * On API 21 and above, finishes and removes every task of the app. It then finishes the
     * current activity and ends the process with exit code 0, so nothing after this call runs.
     */
    public final void exitApp() {
        Activity currentActivity = SdkHost.getInstance().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 93));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    DebugLog.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 19) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        System.exit(0);
    }
}
