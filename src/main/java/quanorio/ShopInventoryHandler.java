/*
 * Builds the spawner-shop chest inventory from the configuration kept by DataHandler and shows
 * that one inventory to players. load() creates the inventory with the configured size and
 * coloured title, places configured items by slot key (a single slot or a two-part start-end
 * range), then appends one head item per key of a second section, each tagged with its price and
 * key through NBTapi. openInventory only shows what the last load built, so load must run first.
 * Config paths, messages and tag names come from a table decoded once in the static block.
 */
package quanorio;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopInventoryHandler extends DataHandler {

    /**
     * Single instance shared by every player who opens the shop; it stays null until load runs and
     * is replaced on each later load.
     */
    private Inventory inventory;

    /**
     * Copied into load's local i; any nonzero value makes each loop in load stop after its first
     * pass and stops a missing head from being skipped.
     */
    public static int flowState;
    /**
     * 16-entry table filled by the static block and indexed throughout for config paths, messages
     * and NBT tag names.
     */
    private static final String[] STRINGS;
    static {
        // Decodes the string table: the first chunk has a fixed length, every further chunk is prefixed by its length
        String[] decoded = new String[16];
        int index = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\r';
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            // pos sits on the length char (or at -1 before the first chunk), so stepping once
            // moves it onto the chunk's first char.
            pos++;
            decoded[index++] = decipher(toCipherChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Once the first data string is used up, the loop switches to a second string with its
            // own first-chunk length; lastPart makes the next exhaustion end the loop.
            data = "";
            dataLength = data.length();
            chunkLength = '\u0014';
            pos = -1;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    
    public ShopInventoryHandler() {
        super(STRINGS[6]);
    }


    @SuppressWarnings("Duplicates")
    public void load() {
        int i = flowState;

        // Bukkit rejects chest sizes that are not a multiple of 9, so the configured size must
        // respect that.
        inventory = Bukkit.createInventory(null, ConfigValue.SPAWNER_SHOP_INVENTORY_SIZE.getInt(), Core.color(ConfigValue.SPAWNER_SHOP_INVENTORY_NAME.getString()));
        Set<String> keys = getKeys(STRINGS[0]);

        for (String key : keys) {
            ItemConfiguration configuration = new ItemConfiguration(getConfig(), STRINGS[15] + key);
            if(key.contains("")) {
                // Two-part keys give an inclusive range: the +1 on the end means parts 10 and 12
                // fill slots 10, 11 and 12, each with its own toItem() result.
                String[] split = key.split("");
                // A non-numeric part throws NumberFormatException here, which nothing in load
                // catches, so the rest of load is aborted.
                int first = Integer.parseInt(split[0]);
                int last = Integer.parseInt(split[1]) + 1;

                for (int slot = first; slot < last; slot++) {
                    inventory.setItem(slot, configuration.toItem());
                    if(i!=0) {
                        break;
                    }
                }
            } else {
                inventory.setItem(Integer.parseInt(key), configuration.toItem());
            }
            if(i!=0) {
                break;
            }
        }



        // Each key of this section names a head fetched from the head handler; its price is read
        // from a path built from the key.
        keys = getKeys(STRINGS[5]);
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                ItemStack skull = Core.getHeadHandler().getHead(key);
                int price = getInt(STRINGS[1] + key);
                // A key with no head is logged and, while i is 0, skipped before any meta is
                // touched.
                if (skull == null) {
                    Core.getInstance().getLogger().warning(STRINGS[9] + key);
                    if(i==0) {
                        continue;
                    }
                }
                ItemMeta meta = skull.getItemMeta();
                String displayName;

                // Lowercasing with Locale.ROOT keeps the result independent of the server locale
                // before the first letter is capitalized.
                final String skinName = StringUtils.capitalize(key.toLowerCase(Locale.ROOT).replaceAll("", " "));


                // A configured display-name template gets skinName inserted at its placeholder;
                // otherwise a default name is built around skinName.
                if(getConfig().contains(STRINGS[8]))
                    displayName = getConfig().getString(STRINGS[8]).replace(STRINGS[12], skinName);
                else
                    displayName= STRINGS[13] + skinName + STRINGS[10];

                meta.setDisplayName(Core.color(displayName));

                // Wrapping the singleton list in an ArrayList makes it mutable, since replaceAll
                // on Collections.singletonList throws UnsupportedOperationException.
                List<String> lore = new ArrayList<>(Collections.singletonList(STRINGS[3]));
                if(getConfig().contains(STRINGS[14]))
                    lore = Core.color(getConfig().getStringList(STRINGS[14]));

                // The price uses the default locale's grouping, so 1500 shows as "1,500" under an
                // English locale.
                lore.replaceAll((line) -> line.replace(STRINGS[11], NumberFormat.getInstance().format(price)));
                meta.setLore(lore);
                // Name and lore are set before tagging; each addNBTTag result replaces skull, so
                // later steps work on the returned stack.
                skull.setItemMeta(meta);

                skull = NBTapi.addNBTTag(STRINGS[2], price + "", skull);
                skull = NBTapi.addNBTTag(STRINGS[4], key, skull);

                // addItem fills the first free slots after the configured ones; stacks that do not
                // fit are returned by Bukkit and not placed.
                inventory.addItem(skull);
            } catch(Exception ex) {
                Core.getInstance().getLogger().severe(STRINGS[7] + key);
                ex.printStackTrace();
            }

            if(i==0) {
                continue;
            }
            break;
        }
    }

    @Override
    public FileConfiguration getConfig() {
        return super.getConfig();
    }

    public void openInventory(Player player) {
        // Checked on each call; when the shop is disabled nothing opens.
        if (!ConfigValue.SPAWNER_SHOP_ENABLED.getBoolean())
            return;
        player.openInventory(inventory);
    }




    /**
     * Inputs shorter than two chars get an extra XOR with 18 on their first char before decipher
     * applies the positional key.
     */
    private static char[] toCipherChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length<2)
            chars[0] ^= 18;
        return chars;
    }

    /**
     * Each char is XORed with the key for its position and the result is interned.
     */
    private static String decipher(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= xorKey(index);
        }
        return new String(chars).intern();
    }


    /**
     * Keys repeat every 7 positions, e.g. index 8 uses the same key as index 1 (47).
     */
    private static int xorKey(int n) {
        switch(n%7) {
            case 0: return 62;
            case 1: return 47;
            case 2: return 80;
            case 3: return 75;
            case 4: return 124;
            case 5: return 118;
            default: return 18;
        }
    }

}
