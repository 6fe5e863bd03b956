// Stand-in for the shaded NBT library's NBTReflectionUtil: reads and writes the server-internal NBT of
// entities and tile entities. The stand-in server has no such internals, so each call fails as the
// library does when it cannot find them.
package quanorio;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;

public class NBTReflectionUtil {

    public static Object getNMSEntity(Entity entity) {
        throw absent("entity handle");
    }

    public static Object getEntityNBTTagCompound(Object nmsEntity) {
        throw absent("entity NBT");
    }

    public static void setEntityNBTTag(Object compound, Object nmsEntity) {
        throw absent("entity NBT");
    }

    public static Object getTileEntityNBTTagCompound(BlockState blockState) {
        throw absent("tile entity NBT");
    }

    public static void setTileEntityNBTTagCompound(BlockState blockState, Object compound) {
        throw absent("tile entity NBT");
    }

    private static NbtApiException absent(String what) {
        return new NbtApiException(what + " is not available on this server");
    }
}
