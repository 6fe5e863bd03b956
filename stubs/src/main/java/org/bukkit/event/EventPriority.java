// Stand-in for the Bukkit server API (org.bukkit.event): EventPriority.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW and MONITOR; none exist here.
     */
    NORMAL, HIGH, HIGHEST
}
