// Stand-in for the Bukkit server API (org.bukkit.inventory): EntityEquipment.
package org.bukkit.inventory;

public interface EntityEquipment {
    void setItem(EquipmentSlot slot, ItemStack item);
}
