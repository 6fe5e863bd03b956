// Stand-in for the Bukkit server API (org.bukkit.block): Block.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockState getState();

    World getWorld();

    Chunk getChunk();

    Location getLocation();

    byte getLightFromSky();

    int getX();

    int getY();

    int getZ();
}
