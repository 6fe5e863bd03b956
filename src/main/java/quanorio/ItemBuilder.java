/*
 * Builds an ItemStack by chained calls. Each setter reads the item's meta, changes it, writes it
 * back and returns the builder. toItemStack hands out the very stack the builder keeps changing,
 * not a copy. The ItemStack constructor clones its argument, so the caller's stack is left
 * untouched.
 */
package quanorio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    public ItemBuilder(Material material, int amount) {
        item = new ItemStack(material, amount);
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder(Material material, int amount, byte data) {
        item = new ItemStack(material, amount, data);
    }

    public ItemBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        ItemMeta meta = item.getItemMeta();
        // Copies the existing lore before appending, so earlier lines are kept and the list
        // returned by meta is never changed in place.
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Replaces the whole lore with this single line.
     */
    public ItemBuilder setLore(String line) {
        return setLore(Collections.singletonList(line));
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    @SuppressWarnings("deprecation")
    public ItemBuilder setDurability(int durability) {
        // The durability is narrowed to a short.
        item.setDurability((short) durability);
        return this;
    }

    // Glows the same way as a glowing spawner item
    public ItemBuilder setGlow(boolean glow) {
        // false leaves any glow already on the item in place.
        if (!glow) {
            return this;
        }
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // The HIDE_ENCHANTS flag hides the enchantment so only the glint shows; true allows the
        // level regardless of restrictions.
        meta.addEnchant(Enchantment.DAMAGE_UNDEAD, 1, true);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addAllItemFlags() {
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.values());
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack toItemStack() {
        // Returns the same instance, so later builder calls still change it.
        return item;
    }
}
