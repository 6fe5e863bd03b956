// Stand-in for the Bukkit server API (org.bukkit.enchantments): Enchantment.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    /**
     * getByName knows only these three, where Bukkit knows every enchantment.
     */
    private static final Map<String, Enchantment> byName = new HashMap<>();
    public static final Enchantment DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD");
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS");
    public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH");
    private final String name;

    private Enchantment(String name) {
        this.name = name;
        byName.put(name, this);
    }

    public static Enchantment getByName(String name) {
        return byName.get(name);
    }

    public String getName() {
        return name;
    }
}
