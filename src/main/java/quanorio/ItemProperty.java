/*
 * Setters fill in the material, damage, leather color, custom model data and owner one at a time.
 * getItem combines them into a new stack on every call, so a later setter call changes only items
 * built after it.
 */
package quanorio;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * The item worn in one slot of a mob part: the material the owner names, else a skull textured from the owner
 * (base64), or a plain item.
 */
public class ItemProperty {

    private Material material;
    private int damage;
    private String color;
    private int customModelData;
    private String owner;

    public ItemProperty(Material material, EntityBase base) {
        this.material = material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    // hex RGB, for leather armour
    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomModelData(int customModelData) {
        this.customModelData = customModelData;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public ItemStack getItem() {
        // An owner takes priority over the material and is first tried as a material name. For
        // example, "leather_helmet" gives a leather helmet.
        Material type = owner == null ? material : Material.matchMaterial(owner);
        // An owner that names no material is treated as a Base64 texture value. The damage, color
        // and model data are not applied to that head.
        if (owner != null && type == null) {
            return SkullCreator.itemFromBase64(owner);
        }
        if (type == null) {
            // With no owner and no material there is no item, and the caller gets null.
            return null;
        }
        ItemStack item = new ItemStack(type, 1, (short) damage);
        ItemMeta meta = item.getItemMeta();
        // The color is parsed as base 16, so "FF0000" gives red. It is applied only when the meta
        // is leather armour meta; other items ignore it.
        if (color != null && meta instanceof LeatherArmorMeta) {
            ((LeatherArmorMeta) meta).setColor(Color.fromRGB(Integer.parseInt(color, 16)));
        }
        // Zero means unset, so a model data value of zero is never written.
        if (customModelData != 0) {
            meta.setCustomModelData(customModelData);
        }
        item.setItemMeta(meta);
        return item;
    }
}
