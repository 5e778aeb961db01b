package app.lifecycle;

/** 功能：弹窗等收到“应当关闭”的通知（dismiss 为 true 时关闭自己）。 */
public interface ResultCallback {
    void onDismissChanged(boolean dismiss);
}
