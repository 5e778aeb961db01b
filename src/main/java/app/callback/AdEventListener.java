package app.callback;

/** 功能：广告模块的生命周期回调，存放在 Services.secondaryCallback。 */
public interface AdEventListener extends AppLifecycleCallback {
}
