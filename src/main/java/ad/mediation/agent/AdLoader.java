package ad.mediation.agent;

import ad.manager.ConfigMap;

/**
 * Abstract loader that takes a {@link ConfigMap} and a {@link Callback}.
 */
public abstract class AdLoader {

    public boolean loaded;

    public interface  Callback{};

    public abstract void load(ConfigMap configMap, Callback callback);
}
