// Stand-in for the Bukkit server (host side): a block of a stand-in world.
package standin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.EntityType;

public class HostBlock implements Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    // a spawner's state, kept by the block
    EntityType spawnedType = EntityType.PIG;
    int delay = 20;
    int minSpawnDelay = 200;
    int maxSpawnDelay = 800;

    public HostBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
    }

    // a snapshot; update() writes it back
    @Override
    public BlockState getState() {
        return type == Material.SPAWNER ? new HostCreatureSpawner(this) : new HostBlockState(this);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    // open sky above the highest block
    @Override
    public byte getLightFromSky() {
        // Gives only 15 above the highest block and 0 at or below it, unlike a real server, whose
        // sky light also takes the values in between.
        return (byte) (y > world.getHighestBlockYAt(x, z) ? 15 : 0);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + type + "}";
    }
}
