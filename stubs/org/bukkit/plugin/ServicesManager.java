// Stand-in for the Bukkit API's ServicesManager: services that plug-ins provide to each other.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

    private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // One provider per service here; Bukkit keeps several, by priority.
        registrations.put(service, new RegisteredServiceProvider<>(provider));
    }

    public void unregister(Class<?> service, Object provider) {
        RegisteredServiceProvider<?> registration = registrations.get(service);
        if (registration != null && registration.getProvider() == provider) {
            registrations.remove(service);
        }
    }

    /** The registration of that service, or null when no plug-in provides it. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) registrations.get(service);
    }
}
