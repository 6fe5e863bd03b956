/*
 * Keeps one CMI hologram per spawner Location in a map, creating it with all arguments as its
 * lines and replacing those lines on changeText.
 */
package quanorio;

import com.Zrips.CMI.Modules.Holograms.CMIHologram;

import java.util.HashMap;

import org.bukkit.Location;

public class CMIHandler implements HologramHandler {
   public HashMap<Location, CMIHologram> holograms = new HashMap<>();

   @Override
   public void changeText(Location spawner, String... arguments) {
      // create must have run for this Location first, since otherwise get finds no hologram.
      this.holograms.get(spawner).setLines(arguments);
   }

   @Override
   public void create(Location spawner, String... arguments) {
      // The first argument doubles as the hologram's name, so arguments must hold at least one
      // element.
      CMIHologram hologram = new CMIHologram(arguments[0], spawner);
      hologram.setLines(arguments);
      this.holograms.put(spawner, hologram);
   }

   @Override
   public void delete(Location spawner) {
      CMIHologram hologram = this.holograms.get(spawner);
   }
}
