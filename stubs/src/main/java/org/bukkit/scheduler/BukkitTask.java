// Stand-in for the Bukkit server API (org.bukkit.scheduler): BukkitTask.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
