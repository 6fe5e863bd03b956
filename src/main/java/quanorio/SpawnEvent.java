/*
 * Replaces vanilla spawns with the plugin's own mobs. At a registered spawner, the spawn is
 * cancelled and the delay is reset. Unless the mob is a dropped item, one mob is spawned in its
 * place, named with the stack amount and tagged with the spawner's level. A natural spawn that the
 * random-spawn handler allows is swapped for a random custom mob.
 */
package quanorio;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class SpawnEvent implements Listener {

    public static int flowCounter;

    // Metadata key holding the level of the spawner a mob came from (read by DeathDropsEvent)
    static final String LEVEL_KEY = "spawner-level";

    @EventHandler(ignoreCancelled = true)
    public void onSpawnerSpawn(SpawnerSpawnEvent e) {
        AdvancedSpawnerData data = Core.getSpawnersHandler().getSpawner(e.getSpawner().getLocation());
        // Spawners that the handler does not know keep their vanilla behaviour.
        if (data == null) {
            return;
        }
        AdvancedEntity entity = Core.getMatcher().getEntity(data.getEntityType());
        // A type with no matching entity is left alone. Non-custom mobs are also left alone while
        // WildStacker is in use.
        if (entity == null || !entity.isCustom() && WildStackerInject.useWildStacker()) {
            return;
        }
        // The cancel comes before the item check, so item spawners also lose their vanilla spawn
        // and have their delay reset.
        e.setCancelled(true);
        data.resetDelay();
        // item spawners drop their material themselves (SpawnerData.setMaterial)
        if (entity.getEntityType() == EntityType.DROPPED_ITEM) {
            return;
        }
        UpgradeConfiguration upgrade = Core.getUpgradesHandler().getUpgrade(data.getLevel());
        // The amount is the stack count times the upgrade's multiplier, truncated: a stack of 3
        // with 1.5 gives 4. With no upgrade for the level, the amount is the stack count.
        int amount = upgrade == null ? data.getStackCount() : (int) (data.getStackCount() * upgrade.getSpawnAmount());
        LivingEntity spawned;
        if (entity.isCustom()) {
            CustomEntityInstance instance = Core.getEntityHandler().spawnEntity(e.getLocation(), entity.getEntityName());
            // The vanilla spawn is already cancelled at this point, so if the custom mob fails
            // nothing appears.
            if (instance == null) {
                return;
            }
            spawned = instance.getEntityMeta().getBaseEntity();
        } else {
            spawned = (LivingEntity) e.getLocation().getWorld().spawnEntity(e.getLocation(), entity.getEntityType());
        }
        // Only one entity is spawned, and the amount shows in its stack name rather than as
        // separate mobs.
        Core.getMatcher().updateStackName(spawned, entity.getNiceName(), amount);
        spawned.setMetadata(LEVEL_KEY, new FixedMetadataValue(Core.getInstance(), data.getLevel()));
    }

    // Natural spawns may be replaced by a random custom mob
    @EventHandler(ignoreCancelled = true)
    public void onNaturalSpawn(CreatureSpawnEvent e) {
        RandomSpawnHandler handler = Core.getRandomSpawnHandler();
        // A non-null result from canSpawnAtLocation means the spawn is refused, so only the
        // natural spawns it clears go on.
        if (e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.NATURAL || handler.canSpawnAtLocation(e.getLocation()) != null) {
            return;
        }
        CustomEntityInstance instance = Core.getEntityHandler().spawnEntity(e.getLocation(), handler.getRandomMob());
        if (instance == null) {
            return;
        }
        // The natural spawn is cancelled only after the custom mob exists, so a failed custom
        // spawn leaves the vanilla mob in place.
        e.setCancelled(true);
        handler.addMob(instance.getEntityMeta().getBaseEntity().getUniqueId());
    }
}
