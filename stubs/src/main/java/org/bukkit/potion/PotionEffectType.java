// Stand-in for the Bukkit server API (org.bukkit.potion): PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }
}
