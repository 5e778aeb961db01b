package app.provider;

/** 功能：接收 ProviderObserver 监听到的 Content Provider 变化。 */
public interface ProviderClient {
    void onProviderChanged(int type, String suffix);
}
