/*
 * Defines how hologram text is placed, rewritten and removed, with each hologram identified by its
 * Location.
 */
package quanorio;

import org.bukkit.Location;

public interface HologramHandler {
    void create(Location location, String... message);
    void delete(Location location);
    void changeText(Location location, String... message);
}
