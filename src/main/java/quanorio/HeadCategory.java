/*
 * Lists the head browser's categories, each with the material used to show it. loop returns every
 * category except SEARCH, in declaration order.
 */
package quanorio;

import java.util.Arrays;

import org.bukkit.Material;

/**
 * Categories of the head browser. SEARCH holds chat search results and has no heads of its own.
 */
public enum HeadCategory {
    ALPHABET(Material.PAPER),
    ANIMALS(Material.LEATHER),
    BLOCKS(Material.STONE),
    DECORATION(Material.FLOWER_POT),
    FOOD_DRINKS(Material.BREAD),
    HUMANS(Material.PLAYER_HEAD),
    HUMANOID(Material.ARMOR_STAND),
    MISCELLANEOUS(Material.CHEST),
    MONSTERS(Material.ROTTEN_FLESH),
    PLANTS(Material.OAK_SAPLING),
    /**
     * SEARCH has no material, which is why loop leaves it out.
     */
    SEARCH(null);

    public static boolean toggle;

    private final Material displayMaterial;

    HeadCategory(Material displayMaterial) {
        this.displayMaterial = displayMaterial;
    }

    public Material getDisplayMaterial() {
        return displayMaterial;
    }

    public static HeadCategory[] loop() {
        // Builds a new array on each call, so callers can change it freely.
        return Arrays.stream(values()).filter(category -> category != SEARCH).toArray(HeadCategory[]::new);
    }
}
