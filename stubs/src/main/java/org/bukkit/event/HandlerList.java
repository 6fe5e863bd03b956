// Stand-in for the Bukkit server API (org.bukkit.event): HandlerList.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public static final class RegisteredListener {
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;
        private final Plugin plugin;

        public RegisteredListener(Listener listener, Method method, EventHandler handler, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.handler = handler;
            this.plugin = plugin;
        }

        public Listener getListener() {
            return listener;
        }

        public Method getMethod() {
            return method;
        }

        public EventPriority getPriority() {
            return handler.priority();
        }

        public boolean isIgnoringCancelled() {
            return handler.ignoreCancelled();
        }

        public Plugin getPlugin() {
            return plugin;
        }
    }

    public HandlerList() {
        synchronized (allLists) {
            allLists.add(this);
        }
    }

    /**
     * Accepts the same listener twice, where Bukkit throws IllegalStateException. The stable sort
     * keeps registration order within one priority, as Bukkit's per-priority lists do.
     */
    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
        handlers.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public synchronized RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (allLists) {
            for (HandlerList list : allLists) {
                synchronized (list) {
                    list.handlers.removeIf(registered -> registered.plugin == plugin);
                }
            }
        }
    }
}
