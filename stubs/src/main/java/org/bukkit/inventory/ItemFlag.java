// Stand-in for the Bukkit server API (org.bukkit.inventory): ItemFlag.
package org.bukkit.inventory;

public enum ItemFlag {
    /**
     * Only one flag here; Bukkit's enum has many more.
     */
    HIDE_ENCHANTS
}
