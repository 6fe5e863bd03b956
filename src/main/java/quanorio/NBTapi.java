/*
 * addNBTTag returns a tagged or untagged copy of an item, and get reads a tag back or gives null.
 * contains and getEntity are both built on get.
 */
package quanorio;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

// String tags on items, kept in the item's persistent data
public class NBTapi {

    private static final String NAMESPACE = "quanorio";

    private static NamespacedKey key(String key) {
        // Keys are lowercased with the root locale, so "Level" and "level" name the same tag
        // whatever the server's locale.
        return new NamespacedKey(NAMESPACE, key.toLowerCase(Locale.ROOT));
    }

    // A null value removes the tag
    public static ItemStack addNBTTag(String key, String value, ItemStack item) {
        // The stack is cloned, so the caller's item keeps its old tags. Callers must use the
        // returned stack.
        ItemStack tagged = item.clone();
        ItemMeta meta = tagged.getItemMeta();
        if (value == null) {
            meta.getPersistentDataContainer().remove(key(key));
        } else {
            meta.getPersistentDataContainer().set(key(key), PersistentDataType.STRING, value);
        }
        tagged.setItemMeta(meta);
        return tagged;
    }

    public static String get(String key, ItemStack item) {
        // A null item, or one without meta, has no tags.
        if (item == null || !item.hasItemMeta()) {
            return null;
        }
        return item.getItemMeta().getPersistentDataContainer().get(key(key), PersistentDataType.STRING);
    }

    public static boolean contains(String key, ItemStack item) {
        return get(key, item) != null;
    }

    public static String getEntity(ItemStack item) {
        return get(SpawnerItem.getEntityKey(), item);
    }
}
