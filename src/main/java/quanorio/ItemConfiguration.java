/*
 * Reads one item's material, damage value, display name and lore from a configuration section, and
 * builds a colored item stack from them on each call to toItem.
 */
package quanorio;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class ItemConfiguration {

    private final Material material;
    private final int damage;
    private final String name;
    private final List<String> lore;

    public ItemConfiguration(FileConfiguration config, String path) {
        // Each key is read under path, so the path "gui.next" reads gui.next.material,
        // gui.next.damage and so on. A missing damage key reads as zero.
        this.material = ASManager.getMaterial(config.getString(path + ".material"));
        this.damage = config.getInt(path + ".damage");
        this.name = config.getString(path + ".name");
        this.lore = config.getStringList(path + ".lore");
    }

    public ItemStack toItem() {
        // The stack always has an amount of one. The name and lore pass through Core.color before
        // they are set.
        return new ItemBuilder(material, 1, (byte) damage).setName(Core.color(name)).setLore(Core.color(lore)).toItemStack();
    }

    public Material getMaterial() {
        return material;
    }

    public int getDamage() {
        return damage;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }
}
