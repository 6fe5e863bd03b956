// Stand-in for the Bukkit server (host side): the equipment of a living entity.
package standin;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class HostEquipment implements EntityEquipment {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        items.put(slot, item == null ? null : item.clone());
    }
}
