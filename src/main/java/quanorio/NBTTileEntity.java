/*
 * Binds an NBTCompound to a block state. getCompound reads the tile entity's tag from that state
 * through reflection, and setCompound writes a replacement tag back to the same state.
 */
package quanorio;

import org.bukkit.block.BlockState;

public class NBTTileEntity extends NBTCompound {
    private final BlockState blockState;

    public NBTTileEntity(BlockState blockState) {
        super(null, null);
        this.blockState = blockState;
    }

    @Override
    public Object getCompound() {
        return NBTReflectionUtil.getTileEntityNBTTagCompound(blockState);
    }

    @Override
    protected void setCompound(Object compound) {
        NBTReflectionUtil.setTileEntityNBTTagCompound(
                blockState,
                compound
        );
    }
}
