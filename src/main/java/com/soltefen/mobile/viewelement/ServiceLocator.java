package com.soltefen.mobile.viewelement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the SDK's shared services by number. The numbers in use:
 * 1 and 2 ActivityTracker, 3 PropertyStore, 4 EventSender, 6 application Context,
 * 7 MaskingPolicy, 8 TextInputHandler, 9 UiThreadExecutor, 11 current ConfigNode,
 * 12 FeatureFlags, 13 ConfigRegistry, 16 CustomViewTagger, 19 ReportManager,
 * 21 ReplaySettings, 24 MaskingRuleApplier, 25 CpuThresholdConfig, 26 AppIds.AppIdProvider,
 * 27 CrashHandler, 28 DeviceInfo, 29 ExternalFlutterEngine, 30 ExternalComposeEngine,
 * 31 PixelCopier, 32 SessionLogger.
 */
public class ServiceLocator {

    public final Map<Integer, Object> services = new ConcurrentHashMap<>();

    public ServiceLocator register(int id, Object service) {
        if (service == null) {
            services.remove(id);
        } else {
            services.put(id, service);
        }
        return this;
    }

    /**
     * The service registered under the number, or null.
     */
    public Object getService(int id) {
        return services.get(id);
    }

    public Object get(int id) {
        return getService(id);
    }

    public Object resolve(int id) {
        return getService(id);
    }
}
