/*
 * Runs on every entity death. It resolves the dead entity to an AdvancedEntity (the custom type
 * when the entity belongs to a custom mob, otherwise its vanilla type name) and ignores deaths
 * that resolve to nothing. It removes the mob from random-spawn tracking, gathers stack size,
 * level, damager and hostility, and fires AdvancedEntityDeathEvent so other listeners can turn
 * custom drops off. When drops are allowed, it adds the configured drops with a random looting
 * bonus per stack and replaces the experience with a random value in the configured range.
 */
package quanorio;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathDropsEvent implements Listener {

    @EventHandler
    public void onDeath(EntityDeathEvent e) {
        LivingEntity entity = e.getEntity();
        CustomEntityInstance instance = Core.getEntityHandler().matchEntity(entity);
        AdvancedEntity advancedEntity = Core.getMatcher().getEntity(instance != null ? instance.getEntityMeta().getEntityType() : entity.getType().name());
        if (advancedEntity == null) {
            return;
        }
        Core.getRandomSpawnHandler().removeMob(entity.getUniqueId());

        String stackKey = EntityMatcher.getStackKey();
        // Without metadata, the mob counts as a stack of 1 at level 0.
        int stackAmount = entity.hasMetadata(stackKey) ? entity.getMetadata(stackKey).get(0).asInt() : 1;
        int level = entity.hasMetadata(SpawnEvent.LEVEL_KEY) ? entity.getMetadata(SpawnEvent.LEVEL_KEY).get(0).asInt() : 0;
        EntityDamageEvent lastDamage = entity.getLastDamageCause();
        // The damager is only known when the last damage came from an entity, and it is the direct
        // damager, which may be a projectile.
        Entity damager = lastDamage instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) lastDamage).getDamager() : null;
        // Custom mobs take hostility from their base; vanilla mobs count as hostile when they are
        // a Monster.
        boolean hostile = advancedEntity.isCustom() ? advancedEntity.getEntityBase().isHostile() : entity instanceof Monster;

        AdvancedEntityDeathEvent deathEvent = new AdvancedEntityDeathEvent(damager, advancedEntity.getEntityName(), advancedEntity.isCustom(),
                stackAmount, entity.getLocation(), lastDamage == null ? null : lastDamage.getCause(), level, hostile);
        Bukkit.getPluginManager().callEvent(deathEvent);

        EntityDrops drops = advancedEntity.getEntityDrops();
        if (!deathEvent.isDropCustomDrops() || drops == null) {
            return;
        }
        if (drops.disableVanillaDrops()) {
            e.getDrops().clear();
        }
        // Falls back to Bukkit's recorded killer when the direct damager is not a player.
        Player killer = damager instanceof Player ? (Player) damager : entity.getKiller();
        int looting = drops.isLootingEnabled() && killer != null ? killer.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) : 0;
        for (ItemStack item : drops.getDrops(killer, stackAmount)) {
            // Adds 0 to looting extra items per stack, e.g. looting 3 adds 0 to 3.
            item.setAmount(item.getAmount() + ThreadLocalRandom.current().nextInt(looting + 1));
            e.getDrops().add(item);
        }
        int[] exp = drops.getExpAmount();
        if (exp != null) {
            // The range is inclusive, e.g. {2, 5} gives 2 to 5; exp[0] must not exceed exp[1], or
            // nextInt throws.
            e.setDroppedExp(ThreadLocalRandom.current().nextInt(exp[0], exp[1] + 1));
        }
    }
}
