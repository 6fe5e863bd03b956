// Stand-in for the Bukkit server API (org.bukkit.event.inventory): InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * Only CHEST and two slot types here; Bukkit defines many more of both.
     */
    CHEST;

    public enum SlotType {
        ARMOR, OUTSIDE
    }
}
