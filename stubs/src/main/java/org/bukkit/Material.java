// Stand-in for the Bukkit server API (org.bukkit): Material.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, OAK_PLANKS, OAK_SAPLING, CHEST, ANVIL, FLOWER_POT, REDSTONE_BLOCK, SPAWNER, BARRIER,
    ARMOR_STAND, BREAD, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, COMPASS, EMERALD, LEATHER, MINECART, NAME_TAG, PAPER, PLAYER_HEAD, ROTTEN_FLESH, SILVERFISH_SPAWN_EGG;

    public static Material matchMaterial(String name) {
        return matchMaterial(name, false);
    }

    /**
     * legacyName is ignored; Bukkit given true searches the LEGACY_ materials.
     */
    public static Material matchMaterial(String name, boolean legacyName) {
        String filtered = name.toUpperCase(Locale.ROOT);
        if (filtered.startsWith("MINECRAFT:")) {
            filtered = filtered.substring("MINECRAFT:".length());
        }
        filtered = filtered.replaceAll("\\s+", "_").replaceAll("\\W", "");
        for (Material material : values()) {
            if (material.name().equals(filtered)) {
                return material;
            }
        }
        return null;
    }
}
