// Stand-in for the Bukkit server API (org.bukkit.event.inventory): InventoryAction.
package org.bukkit.event.inventory;

/**
 * Empty here; Bukkit's enum has constants such as PICKUP_ALL.
 */
public enum InventoryAction {
}
