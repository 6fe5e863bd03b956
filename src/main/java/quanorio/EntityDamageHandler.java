/*
 * Applies damage to and from custom mobs. A punch on a custom mob, when its attack cooldown
 * allows, starts the cooldown, records the hit, lowers the mob's tracked health and plays its hurt
 * sound if it has one. Damage dealt by a custom mob is replaced with its base's configured damage.
 */
package quanorio;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageHandler implements Listener {

    @EventHandler
    public void onPunch(CustomEntityPunchEvent e) {
        CustomEntityMeta meta = e.getCustomEntity().getEntityMeta();
        LivingEntity base = meta.getBaseEntity();
        // While the cooldown runs, the punch does nothing at all.
        if (base == null || !meta.canAttack()) {
            return;
        }
        meta.startAttackCooldown();
        // the death handler finds the killer here
        base.setLastDamageCause(e.getEvent());
        // Clamped at zero, e.g. 3 health and 5 damage give 0.
        meta.setHealth(Math.max(0, base.getHealth() - e.getFinalDamage()));
        Sound sound = e.getCustomEntity().getBase().getSound(SoundType.HURT);
        if (sound != null) {
            base.getWorld().playSound(base.getLocation(), sound, 1, 1);
        }
    }

    /**
     * Skips events another listener already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        CustomEntityInstance instance = Core.getEntityHandler().matchEntity(e.getDamager());
        if (instance != null) {
            e.setDamage(instance.getBase().getDamage());
        }
    }
}
