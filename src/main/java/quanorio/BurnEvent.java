/*
 * Cancels ignition for any Monster and sets its burn duration to zero when the
 * GENERAL_HOSTILE_BURN setting is false; other entities still burn.
 */
package quanorio;

import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;

public class BurnEvent implements Listener {
   @EventHandler
   public void onBurn(EntityCombustEvent e) {
      if(!ConfigValue.GENERAL_HOSTILE_BURN.getBoolean() && e.getEntity() instanceof Monster) {
         e.setCancelled(true);
         e.setDuration(0);
      }
   }
}
