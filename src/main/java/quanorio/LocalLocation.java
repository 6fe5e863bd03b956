/*
 * A copy of a Location that can be written as a world-and-block string and read back. It is the
 * key under which spawners are stored; reading it back gives the block corner, not the original
 * fractional position.
 */
package quanorio;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class LocalLocation extends Location {

    public LocalLocation(Location location) {
        super(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    // world;x;y;z of the block
    public String getEncode() {
        // Block coordinates floor the values, so -3.5 encodes as -4, and every point inside one
        // block gives the same string.
        return getWorld().getName() + ";" + getBlockX() + ";" + getBlockY() + ";" + getBlockZ();
    }

    // null when the world is not loaded
    public static LocalLocation getFromEncode(String encode) {
        String[] split = encode.split(";");
        World world = Bukkit.getWorld(split[0]);
        if (world == null) {
            return null;
        }
        // The coordinates become the block corner, and yaw and pitch are zero.
        return new LocalLocation(new Location(world, Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3])));
    }

    @Override
    public LocalLocation clone() {
        return (LocalLocation) super.clone();
    }
}
