package quanorio;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnersHandler implements AdvancedSpawnerHandler {

    // keyed by the encode of the block location
    private final Map<String, SpawnerData> spawners = new HashMap<>();

    // Runs before the debug logger and the mob names exist, so nothing here may log through SpawnerData,
    // and the loaded spawners show their holograms from the first tick on
    public SpawnersHandler(JavaPlugin plugin) {
        OldDataTransfer.transfer();
        for (SpawnerData data : Core.getSqlStorage().getSpawners()) {
            // Keyed by the stored block, so of two rows naming one block only the last is kept.
            spawners.put(data.getRealSpawnerLocation().getEncode(), data);
        }
        // update runs later on the server's main thread, not inside this constructor.
        Bukkit.getScheduler().runTask(plugin, () -> spawners.values().forEach(SpawnerData::update));
    }

    @Override
    public AdvancedSpawnerData getSpawner(Location location) {
        return spawners.get(new LocalLocation(location).getEncode());
    }

    // stacked: the location holds a matching spawner that gets one more in its stack
    @Override
    public void createSpawner(Location location, AdvancedEntity entity, Player player, boolean stacked, int level) {
        // Precondition: a spawner already exists at the location.
        if (stacked) {
            AdvancedSpawnerData data = getSpawner(location);
            data.setStackCount(data.getStackCount() + 1);
            return;
        }
        LocalLocation spawnerLocation = new LocalLocation(location);
        // A new spawner starts with a stack of one, owned by the placing player; it reaches the
        // database only at the next save.
        spawners.put(spawnerLocation.getEncode(), new SpawnerData(spawnerLocation, entity.getEntityName(), 1, player.getUniqueId(), level));
    }

    @Override
    public int getRandomSpawnAmount() {
        return Core.getRandomSpawnHandler().getCount();
    }

    @Override
    public void removeSpawner(Location location) {
        String encode = new LocalLocation(location).getEncode();
        // An unknown location does nothing; a known one has its row deleted at once, not at the
        // next save.
        SpawnerData data = spawners.remove(encode);
        if (data != null) {
            data.remove();
            Core.getSqlStorage().removeSpawner(encode);
        }
    }

    @Override
    public void save(boolean onStartup) {
        // Every spawner is written, changed or not, each replacing its row by location.
        for (Map.Entry<String, SpawnerData> entry : spawners.entrySet()) {
            SpawnerData data = entry.getValue();
            Core.getSqlStorage().setSpawner(entry.getKey(), data.getEntityType(), data.getOwner().toString(), data.getLevel(), data.getStackCount(), data.getMaterialName());
        }
    }

    @Override
    public void unloadSpawners() {
        // Stored rows stay; only the spawners held in memory go.
        spawners.values().forEach(SpawnerData::remove);
        spawners.clear();
    }
}
