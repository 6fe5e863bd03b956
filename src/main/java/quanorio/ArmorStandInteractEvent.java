/*
 * Listener that blocks player interaction with armor stands the plugin marks. A right-click on an
 * armor stand is cancelled when its custom name matches a fixed key, ignoring case, or when it
 * carries the metadata key from CustomEntityHandler; other entities and unmarked stands pass
 * through untouched.
 */
package quanorio;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class ArmorStandInteractEvent implements Listener {
   /**
    * Built once at class load by running the literal through toXorChars and then decodeChars.
    */
   private static final String customNameKey = decodeChars(toXorChars(""));

   @EventHandler
   public void onInteract(PlayerInteractAtEntityEvent e) {
      if(e.getRightClicked() instanceof ArmorStand) {
         ArmorStand stand = (ArmorStand)e.getRightClicked();
         // The null check comes first because getCustomName returns null for a stand with no
         // custom name.
         if(stand.getCustomName() != null && stand.getCustomName().equalsIgnoreCase(customNameKey)) {
            e.setCancelled(true);
         } else if(stand.hasMetadata(CustomEntityHandler.getMetadataKey())) {
            e.setCancelled(true);
         }
      }
   }

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 118;
      }

      return chars;
   }

   /**
    * Rewrites the array in place, XORing each char with a key picked by its index modulo 7, then
    * interns the resulting string.
    */
   private static String decodeChars(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char current = chars[i];
         int key;
         switch(i % 7) {
         case 0:
            key = 1;
            break;
         case 1:
            key = 105;
            break;
         case 2:
            key = 74;
            break;
         case 3:
            key = 45;
            break;
         case 4:
            key = 19;
            break;
         case 5:
            key = 111;
            break;
         default:
            key = 118;
         }

         chars[i] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }
}
