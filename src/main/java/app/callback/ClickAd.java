package app.callback;

/** 功能：插件模块的生命周期回调，存放在 Services.tertiaryCallback。 */
public interface ClickAd extends AppLifecycleCallback {
}
