package app.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 显示Toast信息提示。
     *
     * @param context 上下文
     * @param text    内容
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
