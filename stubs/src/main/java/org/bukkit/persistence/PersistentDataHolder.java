// Stand-in for the Bukkit server API (org.bukkit.persistence): PersistentDataHolder.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
