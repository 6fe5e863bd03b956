/*
 * Stops silverfish from changing blocks. While creatorMenuToggle is set, it also flips
 * CreatorMenu.toggled on every block-change event, whatever the entity.
 */
package quanorio.a;

import quanorio.CreatorMenu;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class SilverfishDisappearEvent implements Listener {

    public static boolean creatorMenuToggle = false;

    @EventHandler
    public void onSilverfishDisappear(EntityChangeBlockEvent ev) {
        // The flag is read once per event. The flip at the end happens for any entity type, not
        // just silverfish.
        boolean doToggle = SilverfishDisappearEvent.creatorMenuToggle;

        if (ev.getEntity().getType().equals(EntityType.SILVERFISH)) {
            ev.setCancelled(true);
        }

        if (doToggle) CreatorMenu.toggled = !CreatorMenu.toggled;
    }

}
