// Stand-in for XRouter (com.xuexiang:xrouter), not served: injects page arguments through the
// <Class>$$XRouter$$AutoWired classes (loaded by name) and finds providers through ServiceLoader.
package com.xuexiang.xrouter.launcher;

import android.app.Application;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();
    private static Application application;
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub; in XRouter it turns on the router's logging.
     */
    public static void openLog() {
    }

    public static void openDebug() {
    }

    public static void init(Application app) {
        // This stub only keeps the application, for providers' init; XRouter's own init also loads
        // its route tables.
        application = app;
    }

    /** Fills the target's @AutoWired fields through its generated injector, if it has one. */
    public void inject(Object target) {
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(target.getClass().getName() + "$$XRouter$$AutoWired")
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        syringe.inject(target);
    }

    /** The registered implementation of a service, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        if (!providers.containsKey(service)) {
            Iterator<? extends T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            T provider = it.hasNext() ? it.next() : null;
            if (provider instanceof SerializationService) {
                ((SerializationService) provider).init(application);
            }
            providers.put(service, provider);
        }
        return (T) providers.get(service);
    }

}
