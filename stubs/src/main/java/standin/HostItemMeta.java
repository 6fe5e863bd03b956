// Stand-in for the Bukkit server (host side): the meta of an item.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.bukkit.NamespacedKey;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

@SuppressWarnings("unchecked")
public class HostItemMeta implements ItemMeta, Damageable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private int damage;
    private HostDataContainer container = new HostDataContainer();

    // a new, empty meta for an item of that type
    public static ItemMeta forType(Material type) {
        // Only player heads and leather items get a special meta here; Bukkit also has its own
        // meta types for potions, books, banners and other items.
        return type == Material.PLAYER_HEAD ? new HostSkullMeta() : type.name().startsWith("LEATHER_") ? new HostLeatherArmorMeta() : new HostItemMeta();
    }

    // the meta as plain maps and lists, for a configuration file
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) {
            map.put("display-name", displayName);
        }
        if (lore != null) {
            map.put("lore", lore);
        }
        if (customModelData != null) {
            map.put("custom-model-data", customModelData);
        }
        if (!enchants.isEmpty()) {
            Map<String, Object> levels = new LinkedHashMap<>();
            enchants.forEach((enchantment, level) -> levels.put(enchantment.getName(), level));
            map.put("enchants", levels);
        }
        if (!flags.isEmpty()) {
            map.put("ItemFlags", flags.stream().map(Enum::name).collect(Collectors.toList()));
        }
        if (damage != 0) {
            map.put("Damage", damage);
        }
        if (!container.isEmpty()) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (NamespacedKey key : container.getKeys()) {
                // Reads every value as a string, so a value of another type makes get throw
                // IllegalArgumentException; Bukkit writes the container's values whatever their
                // type.
                values.put(key.toString(), container.get(key, PersistentDataType.STRING));
            }
            map.put("PublicBukkitValues", values);
        }
        return map;
    }

    public static ItemMeta deserialize(Material type, Map<?, ?> map) {
        HostItemMeta meta = (HostItemMeta) forType(type);
        meta.displayName = (String) map.get("display-name");
        meta.setLore((List<String>) map.get("lore"));
        meta.customModelData = (Integer) map.get("custom-model-data");
        if (map.get("enchants") != null) {
            ((Map<?, ?>) map.get("enchants")).forEach((name, level) -> meta.enchants.put(Enchantment.getByName((String) name), (Integer) level));
        }
        if (map.get("ItemFlags") != null) {
            ((List<?>) map.get("ItemFlags")).forEach(flag -> meta.flags.add(ItemFlag.valueOf((String) flag)));
        }
        meta.damage = map.get("Damage") == null ? 0 : (Integer) map.get("Damage");
        if (map.get("PublicBukkitValues") != null) {
            ((Map<?, ?>) map.get("PublicBukkitValues")).forEach((key, value) -> {
                String[] parts = ((String) key).split(":", 2);
                meta.container.set(new NamespacedKey(parts[0], parts[1]), PersistentDataType.STRING, (String) value);
            });
        }
        return meta;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        return enchants.getOrDefault(ench, 0);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Ignores ignoreLevelRestriction and stores any level, unlike Bukkit, which stores nothing
        // and returns false for a level outside the enchantment's range unless that flag is set.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public HostItemMeta clone() {
        try {
            HostItemMeta clone = (HostItemMeta) super.clone();
            clone.lore = getLore();
            clone.enchants = getEnchants();
            clone.flags = getItemFlags();
            clone.container = container.copy();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        HostItemMeta o = (HostItemMeta) obj;
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore) && Objects.equals(customModelData, o.customModelData)
                && enchants.equals(o.enchants) && flags.equals(o.flags) && damage == o.damage && container.equals(o.container);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, enchants, flags, damage, container);
    }

    @Override
    public String toString() {
        return "ItemMeta{name=" + displayName + ", lore=" + lore + ", model=" + customModelData + ", enchants=" + enchants + ", flags=" + flags + ", damage=" + damage + "}";
    }
}
