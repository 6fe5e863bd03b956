// Stand-in for the Bukkit server (host side): the state of a block.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class HostBlockState implements BlockState {
    protected final HostBlock block;
    private final Material type;

    public HostBlockState(HostBlock block) {
        this.block = block;
        this.type = block.getType();
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return block.getWorld();
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }

    @Override
    public boolean update() {
        return update(false);
    }

    @Override
    public boolean update(boolean force) {
        return update(force, true);
    }

    // writes the state back; a block whose type changed meanwhile takes it only when forced
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.getType() != type && !force) {
            return false;
        }
        block.setType(type);
        return true;
    }
}
