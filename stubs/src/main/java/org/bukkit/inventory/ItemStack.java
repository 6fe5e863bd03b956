// Stand-in for the Bukkit server API (org.bukkit.inventory): ItemStack.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import standin.HostItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        if (damage != 0) {
            setDurability(damage);
        }
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return meta == null ? 0 : (short) ((Damageable) meta).getDamage();
    }

    public void setDurability(short durability) {
        ItemMeta meta = getItemMeta();
        if (meta != null) {
            ((Damageable) meta).setDamage(durability);
            setItemMeta(meta);
        }
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return meta == null ? 0 : meta.getEnchantLevel(ench);
    }

    // a copy of the item's meta (a new one where it has none); AIR has none
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : type == Material.AIR ? null : HostItemMeta.forType(type);
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(HostItemMeta.forType(type));
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here; Bukkit returns false when the meta cannot apply to the item's type.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && (stack == this || type == stack.type && hasItemMeta() == stack.hasItemMeta() && (!hasItemMeta() || meta.equals(stack.meta)));
    }

    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        // No data-version entry is written, which Bukkit adds as "v", and the meta below goes out
        // as a plain map rather than as the meta object.
        result.put("type", type.name());
        if (amount != 1) {
            result.put("amount", amount);
        }
        if (hasItemMeta()) {
            result.put("meta", ((HostItemMeta) meta).serialize());
        }
        return result;
    }

    public static ItemStack deserialize(Map<?, ?> args) {
        ItemStack stack = new ItemStack(Material.matchMaterial((String) args.get("type")), args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1);
        if (args.get("meta") instanceof Map) {
            stack.setItemMeta(HostItemMeta.deserialize(stack.type, (Map<?, ?>) args.get("meta")));
        }
        return stack;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && amount == ((ItemStack) obj).amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.meta = meta == null ? null : meta.clone();
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
