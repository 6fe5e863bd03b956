// Stand-in for the Bukkit server API (org.bukkit.entity): Monster.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
