/*
 * Keeps one instance per subclass in a shared map and creates it by reflection on first request;
 * the lookup is synchronized, so it happens one call at a time.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {
    @SuppressWarnings("rawtypes")
    public static final class InstanceHolder {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * Requires an accessible no-argument constructor; if reflection fails, the error is printed,
     * null is returned and nothing is cached, so the next call tries again.
     */
    @SuppressWarnings("unchecked")
    synchronized public static <E extends SingletonBase> SingletonBase getInstance(
            Class<E> clz) {

        SingletonBase result = null;

        if (InstanceHolder.getInstances().containsKey(clz)) {
            result = (SingletonBase) InstanceHolder.getInstances().get(clz);
        } else {
            try {
                result = (SingletonBase) clz.newInstance();
                InstanceHolder.getInstances().put(clz, result);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch ( InstantiationException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
