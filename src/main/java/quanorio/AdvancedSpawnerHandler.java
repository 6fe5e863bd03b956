package quanorio;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface AdvancedSpawnerHandler {
    AdvancedSpawnerData getSpawner(Location location);

    void createSpawner(Location location, AdvancedEntity entity, Player player, boolean random, int randomAmount);

    int getRandomSpawnAmount();

    void removeSpawner(Location bLoc);

    void save(boolean onStartup);

    void unloadSpawners();
}
