// Stand-in for the Bukkit server API (org.bukkit.plugin): PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here; in Bukkit, PluginManager is an interface.
 */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    // host side: a plug-in the server has loaded
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            plugin.getServer().getScheduler().cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only declared methods are scanned and bad signatures are skipped silently; Bukkit also
        // scans inherited public methods and logs the bad ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            getHandlerList(method.getParameterTypes()[0]).register(new HandlerList.RegisteredListener(listener, method, handler, plugin));
        }
    }

    // the handler list of the event class, or of the nearest superclass that declares one
    private static HandlerList getHandlerList(Class<?> eventClass) {
        for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("Unable to find handler list for event " + eventClass.getName());
    }

    /**
     * No thread check here; Bukkit throws when an async event fires on the main thread or a sync
     * one elsewhere.
     */
    public void callEvent(Event event) {
        for (HandlerList.RegisteredListener registered : event.getHandlers().getRegisteredListeners()) {
            Method method = registered.getMethod();
            if (!registered.getPlugin().isEnabled() || !method.getParameterTypes()[0].isInstance(event)
                    || registered.isIgnoringCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                method.invoke(registered.getListener(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registered.getPlugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
