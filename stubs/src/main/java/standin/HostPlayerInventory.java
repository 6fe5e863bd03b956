// Stand-in for the Bukkit server (host side): a player's inventory.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Main hand is fixed at slot 0, and an empty one reads as AIR.
 */
public class HostPlayerInventory extends HostInventory implements PlayerInventory {
    private int heldItemSlot;

    public HostPlayerInventory(HumanEntity player) {
        super(player, 36, "Inventory");
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR, 0) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }
}
