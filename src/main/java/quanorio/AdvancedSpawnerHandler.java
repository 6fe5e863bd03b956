/*
 * Declares the spawner store: look up, create and remove spawner records by block location, pick a
 * random spawn amount, and save or unload them.
 */
package quanorio;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface AdvancedSpawnerHandler {
    AdvancedSpawnerData getSpawner(Location location);

    void createSpawner(Location location, AdvancedEntity entity, Player player, boolean stacked, int level);

    int getRandomSpawnAmount();

    void removeSpawner(Location location);

    void save(boolean onStartup);

    void unloadSpawners();
}
