/*
 * Turns a player's right-click on a tagged armor stand into a CustomEntityRightClickEvent for the
 * matching custom entity, after first cancelling the vanilla interaction.
 */
package quanorio.a;

import quanorio.CustomEntityHandler;
import quanorio.CustomEntityInstance;
import quanorio.CustomEntityRightClickEvent;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class CustomEntityRightClickListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent ev) {
        if (!(ev.getRightClicked() instanceof ArmorStand)) return;

        ArmorStand entity = (ArmorStand) ev.getRightClicked();

        if (!entity.hasMetadata(CustomEntityHandler.getMetadataKey())) return;

        // Cancels even if the lookup below fails, so a tagged stand never gets the normal
        // interaction.
        ev.setCancelled(true);

        CustomEntityInstance instance = null;
        try {
            // If the metadata value is not a valid UUID or the lookup throws, the method returns
            // quietly without printing anything.
            instance = CustomEntityHandler.getCustomEntityHandler().matchEntity(UUID.fromString(entity.getMetadata(CustomEntityHandler.getMetadataKey()).get(0).asString()));
        } catch (Exception ex) {
            return;
        }

        if (instance == null) return;

        CustomEntityRightClickEvent event = new CustomEntityRightClickEvent(ev.getPlayer(), instance);

        Bukkit.getPluginManager().callEvent(event);
    }

}
