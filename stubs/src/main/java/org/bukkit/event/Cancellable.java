// Stand-in for the Bukkit server API (org.bukkit.event): Cancellable.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
