/*
 * Turns damage dealt to a tagged armor stand into a CustomEntityPunchEvent. The vanilla damage is
 * cancelled, and the UUID stored in the stand's metadata is resolved through CustomEntityHandler.
 * The damager, both damage figures, the cause and the original event are then copied onto the new
 * event before it is fired.
 */
package quanorio.a;

import quanorio.CustomEntityHandler;
import quanorio.CustomEntityInstance;
import quanorio.CustomEntityPunchEvent;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CustomEntityPunchListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent ev) {
        // Only named armor stands hit by non-void damage go further. Void damage is never
        // cancelled here.
        if (!(ev.getEntity() instanceof ArmorStand) || ev.getCause().equals(EntityDamageEvent.DamageCause.VOID) || ev.getEntity().getCustomName() == null || ev.getEntity().getCustomName().isEmpty()) return;

        LivingEntity entity = (LivingEntity) ev.getEntity();

        if (!entity.hasMetadata(CustomEntityHandler.getMetadataKey())) return;

        // Cancels before the lookup, so a tagged stand takes no damage even when its UUID cannot
        // be resolved.
        ev.setCancelled(true);

        Entity damager = ev.getDamager();
        CustomEntityInstance instance = null;
        try {
            // The first metadata value must parse as a UUID. A malformed value throws, is printed,
            // and leaves instance null.
            instance = CustomEntityHandler.getCustomEntityHandler().matchEntity(UUID.fromString(entity.getMetadata(CustomEntityHandler.getMetadataKey()).get(0).asString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (instance == null) return;

        CustomEntityPunchEvent event = new CustomEntityPunchEvent(damager, instance);
        event.setDamage(ev.getDamage());
        event.setFinalDamage(ev.getFinalDamage());
        event.setCause(ev.getCause());
        event.setEvent(ev);

        Bukkit.getPluginManager().callEvent(event);
    }

}
