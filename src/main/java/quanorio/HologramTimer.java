/*
 * Removes a spawner's hologram once five seconds have passed since that spawner was last queued,
 * checking once per second.
 */
package quanorio;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class HologramTimer {
    private HashMap<AdvancedSpawnerData, Long> timestamps;

    public HologramTimer(JavaPlugin plugin) {
        timestamps = new HashMap<>();
        // Runs every 20 ticks. An entry is dropped only when it is older than 5000 ms and
        // removeHologram() returns true; otherwise it is kept and checked again. Example: an entry
        // queued at 1000 ms goes at the first check after 6000 ms.
        plugin.getServer().getScheduler().runTaskTimer(plugin,
                () -> timestamps.entrySet().removeIf(entry -> (entry.getValue() + 5 * 1000) < System.currentTimeMillis() && entry.getKey().removeHologram()),
                20L, 20L);
    }

    /**
     * Queuing the same spawner again overwrites its time, which restarts the five-second wait.
     */
    public void addToQueue(AdvancedSpawnerData spawner) {
        timestamps.put(spawner, System.currentTimeMillis());
    }
}
