// Stand-in for the Bukkit server (host side): a dropped item.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class HostItem extends HostEntity implements Item {
    private ItemStack stack;

    public HostItem(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, location);
        this.stack = stack;
    }
}
