/*
 * Posts and updates download-style notifications keyed by URL. showNotification hashes the URL
 * into an int id, stores it in notificationIds, builds the notification with the default or
 * RemoteViews builder and posts it. updateProgress and completeNotification later look the id up
 * by URL and repost from the shared builder. builder and remoteViews are single fields shared by
 * every URL, and both update methods return early until a builder exists.
 */
package app.notification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.receiver.NotificationReceiver;
import com.yh.qhdzz.mig.R;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    public Context context;
    public NotificationCompat.Builder builder;

    public NotificationManager notificationManager;
    public Notification notification;

    /**
     * Maps each URL to its notification id as a decimal string, which the update and cancel paths
     * parse back with Integer.parseInt.
     */
    public HashMap<String, String> notificationIds;

    /**
     * Only assigned by buildCustomNotification and never cleared here, so once a custom layout
     * exists every later update takes the RemoteViews branch.
     */
    public RemoteViews remoteViews;

    public HashMap<String, File> files;

    public static NotificationHelper instance;
    /**
     * Passed as smallIcon by showNotification, so it is both the status-bar icon and, decoded as a
     * bitmap, the large icon.
     */
    public int defaultIcon = R.drawable.xul;

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 132));
        this.context = context;
        notificationIds = new HashMap<String, String>();
        files = new HashMap<String, File>();
    }

    /**
     * The context given on the first call is kept; later calls ignore their argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * The PendingIntent uses notificationId as request code with FLAG_UPDATE_CURRENT, so reposting
     * a URL replaces the existing intent's extras. The icon argument only travels as an extra to
     * NotificationReceiver.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notificationId, String title, String content, String url, int smallIcon, int icon) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 101));
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 45), icon);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 36), notificationId);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 32), url);
        PendingIntent intent2 = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channels exist only from API 26; each id gets its own channel at minimum importance with
        // sound and vibration off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(intent2)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public File getFile(String url) {
        return files.get(url);
    }

    /**
     * Type 3 leaves builder untouched, so it needs an earlier call to have built one and reposts
     * that content under this URL's id.
     */
    public void showNotification(String title, String content, String url, int icon, int notificationLayoutType) { //notificationLayoutType 2:自定义布局 3:沿用上一个通知构建器 其他:默认布局
        if (TextUtils.isEmpty(url)) return;

        // The same URL always yields the same id, but different URLs can hash to one id and then
        // share a notification and channel.
        int hashedUrlId = toNotificationId(url);
        notificationIds.put(url, String.valueOf(hashedUrlId));//存储通知id信息，便于后续通知进度更新操作

        if (notificationLayoutType == 2) {//自定义布局
            this.builder = buildCustomNotification(context, hashedUrlId, title, content, url, defaultIcon, icon);
        } else if (notificationLayoutType != 3) {//默认布局
            this.builder = buildNotification(context, hashedUrlId, title, content, url, defaultIcon, icon);
        }

        this.notification = builder.build();

        // Removes any notification already posted under this id, so a repeated URL replaces its
        // old entry.
        cancelNotification(hashedUrlId);

        notificationManager.notify(hashedUrlId, notification);
    }

    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    /**
     * Each byte is added after a 4-bit left shift; bits from 28 upward are folded into lower bits
     * and cleared, so the result stays below 2^28. Example: "ab" gives 0x61, then 0x610 + 0x62 =
     * 0x672.
     */
    public long hashBytes(byte[] input) {
        long hash = 0;
        for (int i=0; i<input.length; i++) {
            hash = (hash << 4) + (input[i] & 0xFF);
            long test = hash & ~0xFFFFFFFL;
            if (test != 0) {
                hash ^= (test >> 24);
                hash ^= test;
            }
        }
        return hash;
    }

    /**
     * current is a percentage of 100; 40 draws the bar at 40 of 100. The shared builder or layout
     * changes even when the URL has no stored id and nothing is posted.
     */
    public void updateProgress(int current, String url) {
        if (notificationManager == null || builder == null) {
            return;
        }

        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.xy3, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.jvf, View.GONE);
            remoteViews.setProgressBar(R.id.xy3, 100, current, false);
        } else {
            builder.setContentText(current + HexDecryptUtils.decrypt(new byte[]{}, 24));
            builder.setProgress(100, current, false);
            if (current >= 100) {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 58));
            }
        }

        String notificationId = notificationIds.get(url);

        if (!TextUtils.isEmpty(notificationId)) {
            notificationManager.notify(Integer.parseInt(notificationId), builder.build());
        }
    }

    /**
     * The File entry is dropped even when no id was stored for the URL.
     */
    public void cancel(String url) {
        if (notificationManager != null) {
            String notificationId = notificationIds.get(url);
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.cancel(Integer.parseInt(notificationId));
                notificationIds.remove(url);
            }
            files.remove(url);
        }
    }

    /**
     * The int literal 0xFFFFFFFF widens to -1L, so the mask changes nothing; since the hash stays
     * below 2^28, "ab" becomes id 1650.
     */
    public final int toNotificationId(String url){
        return (int) (hashBytes(url.getBytes()) & 0xFFFFFFFF);
    }


    /**
     * Shares buildNotification's intent and channel setup, but its content comes from the rnf
     * layout: g5l shows smallIcon, krn the title and jvf the content.
     */
    public final NotificationCompat.Builder buildCustomNotification(Context context, int notificationId, String title, String content, String url, int smallIcon, int icon) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.rnf);

        //设置自定义通知布局中的图标和文本
        remoteViews.setImageViewResource(R.id.g5l, smallIcon);
        remoteViews.setTextViewText(R.id.krn, title);
        remoteViews.setTextViewText(R.id.jvf, content);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 207));
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 9), icon);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 50), notificationId);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 110), url);
        PendingIntent intent2 = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(intent2)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * The progress bar is hidden in favour of the text view, or the default builder gets final
     * text and a full bar. The id falls back to a fixed value when the URL has none; an empty id
     * skips posting, yet the File is still recorded for getFile.
     */
    public void completeNotification(File file, String url) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.xy3, View.GONE);
                remoteViews.setTextViewText(R.id.krn, Base64DecryptUtils.decrypt(new byte[]{}, 148));
                remoteViews.setViewVisibility(R.id.jvf, View.VISIBLE);
                remoteViews.setProgressBar(R.id.xy3, 100, 100, false);
            } else {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 18));
                builder.setProgress(100, 100, false);
            }
            String notificationId = Base64DecryptUtils.decrypt(new byte[]{}, 230);
            if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
                notificationId = notificationIds.get(url);
            }
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
            files.put(url, file);
        }
    }
}
