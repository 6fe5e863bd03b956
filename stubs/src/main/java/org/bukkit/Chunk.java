// Stand-in for the Bukkit server API (org.bukkit): Chunk.
package org.bukkit;

import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import standin.HostDataContainer;

/**
 * Lacks the world and coordinate getters of Bukkit's Chunk.
 */
public class Chunk implements PersistentDataHolder {
    private final World world;
    private final int x;
    private final int z;
    private final PersistentDataContainer container = new HostDataContainer();

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }
}
