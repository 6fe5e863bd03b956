// Stand-in for the Bukkit server API (org.bukkit.event.inventory): ClickType.
package org.bukkit.event.inventory;

/**
 * Only three click types exist here; Bukkit's enum has many more, such as LEFT.
 */
public enum ClickType {
    RIGHT, SHIFT_RIGHT, CREATIVE
}
