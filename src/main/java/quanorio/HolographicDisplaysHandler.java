/*
 * Implements HologramHandler on the HolographicDisplays API. Each Hologram is kept in a map under
 * its Location, so later changeText and delete calls find it by an equal Location.
 */
package quanorio;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.HashMap;

import org.bukkit.Location;

public class HolographicDisplaysHandler implements HologramHandler {
    private HashMap<Location, Hologram> holograms;

    public HolographicDisplaysHandler() {
        this.holograms = new HashMap<>();
    }

    @Override
    public void create(Location location, String... message) {
        Hologram hologram = HologramsAPI.createHologram(Core.getInstance(), location);
        for (String s : message) {
            hologram.appendTextLine(s);
        }
        holograms.put(location, hologram);
    }

    @Override
    public void delete(Location location) {
        // The entry is removed from the map first, so a second delete at the same location finds
        // nothing and does nothing.
        Hologram hologram = holograms.remove(location);
        if (hologram != null) {
            hologram.delete();
        }
    }

    @Override
    public void changeText(Location locationToSearch, String... message) {
        // Needs an earlier create at an equal Location. The old lines are cleared, then the new
        // ones are appended in the order given.
        Hologram hologram = holograms.get(locationToSearch);
        hologram.clearLines();
        for (String s : message) {
            hologram.appendTextLine(s);
        }
    }

}
