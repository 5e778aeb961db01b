package app.callback;

/** 功能：广告模块 attach 时的回调，存放在 Services.showCallback；由宿主提供。 */
public interface ShowCallback {
    void onAttach();
}
