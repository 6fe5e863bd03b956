// Stand-in for the Bukkit server (host side): the state of a block.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;

public class HostBlockState implements BlockState {
    protected final HostBlock block;
    private final Material type;

    public HostBlockState(HostBlock block) {
        this.block = block;
        this.type = block.getType();
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }

    // writes the state back; a block whose type changed meanwhile takes it only when forced
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.getType() != type && !force) {
            return false;
        }
        // applyPhysics is ignored here, unlike on the server.
        block.setType(type);
        return true;
    }
}
