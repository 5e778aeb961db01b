/*
 * Splits a count of seconds into hours, minutes and seconds, and joins them with decoded unit
 * text.
 */
package app.toast.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {


    /**
     * For example, 3725 gives 1 hour and a remainder of 125, which becomes 2 minutes and 5
     * seconds. 3630 gives 1 hour, 0 minutes and 30 seconds. 125 gives 0 hours, 2 minutes and 5
     * seconds. A negative input such as -65 gives -1 minutes and -5 seconds.
     */
    public static String formatDuration(int duration) {
        int second = duration % 3600;
        int hour = 0;
        int minute;

        if (duration >= 3600) {
            hour = duration / 3600;
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60;
                    second = second % 60;
                } else {
                    minute = 0;
                }
            } else {
                second = 0;
                minute = 0;
            }
        } else {
            //时间只要不足1小时
            minute = duration / 60;  //先得到分钟
            second = duration % 60;
        }

        return hour + Base64DecryptUtils.decrypt(new byte[] {}, 34) + minute + HexDecryptUtils.decrypt(new byte[] {}, 245) + second + HexDecryptUtils.decrypt(new byte[] {}, 145);
    }
}
