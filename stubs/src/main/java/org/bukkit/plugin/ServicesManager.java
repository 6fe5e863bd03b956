// Stand-in for the Bukkit server API (org.bukkit.plugin): ServicesManager.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Nothing can register here, so this is always null.
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}
