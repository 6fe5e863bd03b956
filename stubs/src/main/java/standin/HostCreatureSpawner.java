// Stand-in for the Bukkit server (host side): a spawner's state.
package standin;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class HostCreatureSpawner extends HostBlockState implements CreatureSpawner {
    private EntityType spawnedType;
    private int delay;
    private int minSpawnDelay;
    private int maxSpawnDelay;

    public HostCreatureSpawner(HostBlock block) {
        super(block);
        this.spawnedType = block.spawnedType;
        this.delay = block.delay;
        this.minSpawnDelay = block.minSpawnDelay;
        this.maxSpawnDelay = block.maxSpawnDelay;
    }

    @Override
    public EntityType getSpawnedType() {
        return spawnedType;
    }

    @Override
    public void setSpawnedType(EntityType creatureType) {
        this.spawnedType = creatureType;
    }

    @Override
    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public int getMinSpawnDelay() {
        return minSpawnDelay;
    }

    @Override
    public void setMinSpawnDelay(int delay) {
        // Takes any minimum, unlike CraftBukkit, which rejects a minimum spawn delay above the
        // maximum.
        this.minSpawnDelay = delay;
    }

    @Override
    public int getMaxSpawnDelay() {
        return maxSpawnDelay;
    }

    @Override
    public void setMaxSpawnDelay(int delay) {
        this.maxSpawnDelay = delay;
    }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) {
            return false;
        }
        block.spawnedType = spawnedType;
        block.delay = delay;
        block.minSpawnDelay = minSpawnDelay;
        block.maxSpawnDelay = maxSpawnDelay;
        return true;
    }
}
