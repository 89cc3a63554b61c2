package app.ads.sdk.base.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

// Keeps one instance per class: getInstance(X.class) makes X with its no-argument constructor the first time and
// hands back that same object afterwards. The AbstractCache classes of other packages extend this one.
public abstract class AbstractCache {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }
}
