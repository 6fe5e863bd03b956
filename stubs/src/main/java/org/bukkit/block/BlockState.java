// Stand-in for the Bukkit server API (org.bukkit.block): BlockState.
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {
    Location getLocation();

    boolean update(boolean force, boolean applyPhysics);
}
