/*
 * Static facade over Core's handlers. Spawner queries fetch the spawner data at a location from
 * Core.getSpawnersHandler() and read or change its level, entity type or stack count. Block
 * overloads use the block's location, so both forms reach the same spawner. Setters change the
 * stack count and then call update. Mob, head and drop lookups go to the matcher, head handler and
 * entity handler. Only some methods catch exceptions, and their fallback values differ.
 */
package quanorio;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

import quanorio.AdvancedSpawnerData;
import quanorio.EntityDrops;
import quanorio.AdvancedEntity;

public class ASAPI {

    /**
     * Returns null when the matcher has no entity for the type, so callers must check before using
     * the drops.
     */
    public static EntityDrops getCustomDrops(String type) {
        AdvancedEntity entity = Core.getMatcher().getEntity(type);

        if (entity == null)
            return null;

        return entity.getEntityDrops();
    }

    public static ItemStack getMobSkull(String type) {
        return Core.getHeadHandler().getHead(type);
    }

    public static int getSpawnerLevel(Block b) {
        return Core.getSpawnersHandler().getSpawner(b.getLocation()).getLevel();
    }

    public static String getSpawnerType(Block b) {
        return Core.getSpawnersHandler().getSpawner(b.getLocation()).getEntityType();
    }

    /**
     * Any exception while reading the count gives 1, while the location overload gives 0 for the
     * same failure.
     */
    public static int getSpawnerAmount(Block b) {
        try {
            return Core.getSpawnersHandler().getSpawner(b.getLocation()).getStackCount(null);
        } catch (Exception e) {
            return 1;
        }
    }

    public static void spawnCustomMob(Location location, String name) {
        Core.getEntityHandler().spawnEntity(location, name);
    }

    public static void setSpawnerAmount(Block b, int amount) {
        AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(b.getLocation());
        spawner.setStackCount(amount);
        spawner.update();
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the removal happened.
     */
    public static void removeSpawner(Location location) {
        try {
            Core.getSpawnersHandler().removeSpawner(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSpawnerLevel(Location location) {
        return Core.getSpawnersHandler().getSpawner(location).getLevel();
    }

    /**
     * Any exception yields an empty string, whereas the Block overload lets exceptions propagate.
     */
    public static String getSpawnerType(Location location) {
        try {
            return Core.getSpawnersHandler().getSpawner(location).getEntityType();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getSpawnerAmount(Location location) {
        try {
            return Core.getSpawnersHandler().getSpawner(location).getStackCount(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Nothing is caught here: if getSpawner returns null, the setStackCount call throws a
     * NullPointerException before update runs.
     */
    public static void setSpawnerAmount(Location location, int amount) {
        AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(location);
        spawner.setStackCount(amount);
        spawner.update();
    }

    public static String getSpawnerType(ItemStack itemStack) {
        return APILayer.getSpawnerType(itemStack);
    }

    /**
     * Builds a new list on each call, with one entry per handler entity in iteration order, so a
     * type shared by two entities appears twice.
     */
    public static List<String> getCustomMobs() {
        List<String> list = new ArrayList<>();
        Core.getEntityHandler().getEntities().forEach(entity -> {
            list.add(entity.getEntityMeta().getEntityType());
        });
        return list;
    }

    public static String getUser() {
		return "";
	}
}
