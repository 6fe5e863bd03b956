// Stand-in for the Bukkit server API (org.bukkit.entity): Item.
package org.bukkit.entity;

public interface Item extends Entity {
}
