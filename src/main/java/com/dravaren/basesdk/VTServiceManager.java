/*
 * Keeps one instance of each SDK service, keyed by its interface class, inside a process-wide
 * singleton. The private constructor creates and registers all five, so the map is full before any
 * caller can reach it. start and stop walk the same set, and getService returns whatever is
 * registered under the given interface, or null.
 */
package com.dravaren.basesdk;

import android.content.Context;

import com.dravaren.basesdk.service.base.IBaseService;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.impl.BaseCloudService;
import com.dravaren.basesdk.service.loc.IAlgLocNativeService;
import com.dravaren.basesdk.service.loc.impl.AlgLocNativeService;
import com.dravaren.basesdk.service.log.IUploadLogCloudService;
import com.dravaren.basesdk.service.log.impl.UploadLogCloudService;
import com.dravaren.basesdk.service.paycloud.IPayCloudService;
import com.dravaren.basesdk.service.paycloud.impl.PayCloudService;
import com.dravaren.basesdk.service.statedetect.IAlgStateDetectService;
import com.dravaren.basesdk.service.statedetect.impl.AlgStateDetectService;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the SDK services, which are started and stopped together.
 */

public class VTServiceManager {
    /**
     * ConcurrentHashMap does not fix its iteration order, so the order in which services start and
     * stop is not defined.
     */
    private ConcurrentHashMap<Class<? extends IBaseService>, IBaseService> services = new ConcurrentHashMap<>();

    public static class ServiceManagerHolder {
        private static final VTServiceManager instance = new VTServiceManager();

        public static VTServiceManager getInstance() {
            return instance;
        }
    }

    private static VTServiceManager getManager() {
        return ServiceManagerHolder.getInstance();
    }

    private void registerServices() {
        // Keys are the interfaces that callers look up, and values are their implementations.
        // Putting the same key twice would replace the earlier instance.
        services.put(IBaseCloudService.class, new BaseCloudService());
        services.put(IPayCloudService.class, new PayCloudService());
        services.put(IUploadLogCloudService.class, new UploadLogCloudService());
        services.put(IAlgStateDetectService.class, new AlgStateDetectService());
        services.put(IAlgLocNativeService.class, new AlgLocNativeService());
    }

    private VTServiceManager() {
        registerServices();
    }

    @Nullable
    public static IBaseService getService(Class<? extends IBaseService> cls) {
        return getManager().findService(cls);
    }

    /**
     * Start all Services
     */
    public static void start(@Nullable Context context) {
        // Each service gets the context exactly as given, including null.
        for (IBaseService baseService : getManager().services.values()) {
            baseService.start(context);
        }
    }

    /**
     * Stop all Services
     */
    public static void stop() {
        for (IBaseService baseService : getManager().services.values()) {
            baseService.stop();
        }
    }

    private IBaseService findService(Class<? extends IBaseService> cls) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key. A class
        // that was never registered simply yields null.
        if (cls == null || services.isEmpty()) {
            return null;
        }

        return services.get(cls);
    }
}
