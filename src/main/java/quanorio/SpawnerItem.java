/*
 * Builds spawner ItemStacks whose name and lore come from shared static templates and whose
 * identity is stored in NBT tags. init() loads the name template, lore template and glow flag from
 * locale and config into static fields that getItem reads, so init() must run first. An instance
 * either refers to a matched entity or, when its name equals one table entry, is material-based
 * and needs setMaterial before getItem or getEntityName. getItem fills the level and name
 * placeholders, adds a hidden enchantment for glow, writes the tags, and passes the result to the
 * upgrades handler.
 */
package quanorio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnerItem {

    /**
     * Filled once by the static initializer and read by index for config and locale keys, NBT keys
     * and values, template placeholders, the item's material name and the prefix for vanilla
     * entity lookups.
     */
    private static final String[] decodedStrings;

    // Decodes the string table: length-prefixed chunks read from two encoded parts in turn.
    static {
        String secretSauce = "";
        int secretSauceLength = secretSauce.length();

        char[] decodeArray;
        String[] temp = new String[13];
        int tempLength = 0;

        int i = -1;
        int length = 4;
        boolean secondPart = false;
        String decoded;
        // Same chunk walk as the other string table: a fixed first length (4, then 14 for the
        // second part), with each later length read from the character that follows a chunk.
        do {
            i++;
            decodeArray = prepareChars(secretSauce.substring(i, i + length));
            decoded = decodeString(decodeArray);
            temp[tempLength++] = decoded;
            i += length;

            if (i < secretSauceLength) {
                length = secretSauce.charAt(i);
                continue;
            }

            if (secondPart) {
                break;
            }

            secretSauce = "";
            secretSauceLength = secretSauce.length();
            i = -1;

            length = 14;
            secondPart = true;
        } while (true);

        decodedStrings = temp;
    }

    private static String spawnerName;
    private static List<String> spawnerLore;
    private static boolean glowing;
    private AdvancedEntity entity;
    private int amount = 1;
    private boolean materialBased = false, vanilla;
    private Material material;

    /**
     * Vanilla names get a table prefix before lookup, while custom names are matched as given. A
     * material-based name skips the lookup, leaving entity null unless the toggled flag was set.
     */
    public SpawnerItem(String spawnerName, boolean custom) {
        boolean toggledAtStart = toggled;
        this.vanilla = !custom;
        if (spawnerName.equalsIgnoreCase(decodedStrings[4])) {
            materialBased = true;
        }
        if (!materialBased || toggledAtStart) {
            entity = Core.getMatcher().getEntity(custom ? spawnerName : decodedStrings[12] + spawnerName);
        }
        if (CreatorMenu.toggled) {
            toggled = !toggledAtStart;
        }
    }

    public boolean isVanilla() {
        return vanilla;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    /**
     * Gives package code the NBT key that getItem uses for the entity tag.
     */
    static String getEntityKey() {
        return decodedStrings[2];
    }

    public static void init() {
        setSpawnerName(Core.getLocaleHandler().getString(decodedStrings[1]));
        setGlowing(Core.getInstance().getConfig().getBoolean(decodedStrings[10]));
        setSpawnerLore(Core.getLocaleHandler().getStringList(decodedStrings[6]));
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public AdvancedEntity getEntity() {
        return entity;
    }

    public static boolean toggled = false;

    public ItemStack getItem(int level) {
        // The level and display name replace the placeholders in the name and in every lore line;
        // the static templates are read on each call, so values set by a later init() apply to the
        // next item.
        ItemStack item = new ItemStack(ASManager.getMaterial(decodedStrings[8]), amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Core.color(getSpawnerName().replace(decodedStrings[5], level + "").replace(decodedStrings[11], getEntityName())));
        List<String> lore = new ArrayList<>();
        spawnerLore.forEach(s -> lore.add(Core.color(s.replace(decodedStrings[5], level + "").replace(decodedStrings[11], getEntityName()))));
        boolean toggledAtStart = toggled;

        // Glow comes from a level-1 enchantment hidden by HIDE_ENCHANTS, so the item shines
        // without listing it.
        if (isGlowing()) {
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.DAMAGE_UNDEAD, 1, true);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);

        // Material-based items store a fixed marker under the entity key plus the material name
        // under a second key; other items store the entity name. Vanilla items also get a marker
        // tag. Each addNBTTag result replaces the previous stack, so the tags build up on one
        // item.
        ItemStack tagged = NBTapi.addNBTTag(decodedStrings[2], materialBased ? decodedStrings[7] : getEntity().getEntityName(), item);
        if (materialBased) {
            tagged = NBTapi.addNBTTag(decodedStrings[9], material.name(), tagged);
        }
        if (isVanilla()) {
            tagged = NBTapi.addNBTTag(decodedStrings[3], decodedStrings[0], tagged);
        }

        // The level is applied last, on the fully tagged stack.
        ItemStack leveled = Core.getUpgradesHandler().setLevel(tagged, level);
        if (toggledAtStart) {
            CreatorMenu.toggled = !CreatorMenu.toggled;
        }
        return leveled;
    }

    public String getEntityName() {
        if (materialBased) {
            // Same formatting as the hologram name in SpawnerData: lower-cased, a space placed
            // before each character and at the end, then capitalized.
            return StringUtils.capitalize(material.name().toLowerCase(Locale.ROOT).replaceAll("", " "));
        }
        return entity.getNiceName();
    }

    public static void setGlowing(boolean glowing) {
        SpawnerItem.glowing = glowing;
    }

    public static void setSpawnerLore(List<String> spawnerLore) {
        SpawnerItem.spawnerLore = spawnerLore;
    }

    public static void setSpawnerName(String name) {
        spawnerName = name;
    }

    public static boolean isGlowing() {
        return glowing;
    }

    public static List<String> getSpawnerLore() {
        return spawnerLore;
    }

    public static String getSpawnerName() {
        return spawnerName;
    }

    private static String decodeString (char[] arr) {
        int length = arr.length;

        for (int i = 0; (length = arr.length) > i; i++) {
            switch (i % 7) {
                case 0: {
                    arr[i] ^= 'e';
                    break;
                }
                case 1: {
                    arr[i] ^= 'V';
                    break;
                }
                case 2: {
                    arr[i] ^= 't';
                    break;
                }
                case 3: {
                    arr[i] ^= '\\';
                    break;
                }
                case 4: {
                    arr[i] ^= 28;
                    break;
                }
                case 5: {
                    arr[i] ^= 'Q';
                    break;
                }
                default: {
                    arr[i] ^= 127;
                }
            }
        }
        return new String(arr).intern();
    }

    private static char[] prepareChars (String in) {
        char[] arr = in.toCharArray();

        if (arr.length < 2) {
            arr[0] ^= 127;
        }
        return arr;
    }

}
