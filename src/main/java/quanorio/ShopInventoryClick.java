/*
 * Handles clicks in the spawner shop view, which it recognises by comparing the view title with
 * the configured name while ignoring case. Every click there is cancelled, then the entity name
 * and price are read from NBT tags on the clicked item. The buyer must pass an optional permission
 * check, the economy must be enabled, and the balance is checked and then withdrawn before one
 * spawner item is handed over. Items that do not fit in the inventory are dropped at the player's
 * location, and a message with the formatted price confirms the purchase.
 */
package quanorio;

import java.text.NumberFormat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ShopInventoryClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // A click outside any inventory gives a null clicked inventory, and an empty slot gives a
        // null current item.
        if (event.getClickedInventory() == null) {
            return;
        }
        if (event.getCurrentItem() == null) {
            return;
        }
        String title = event.getView().getTitle();
        if (!title.equalsIgnoreCase(ConfigValue.SPAWNER_SHOP_INVENTORY_NAME.getMessage())) {
            return;
        }
        // Cancelling before the NBT check stops any item in this view from being moved, including
        // items that are not for sale.
        event.setCancelled(true);
        event.getRawSlot();
        Player player = (Player) event.getWhoClicked();
        if (!NBTapi.contains(strings[5], event.getCurrentItem())) {
            return;
        }
        String entityName = NBTapi.get(strings[5], event.getCurrentItem());
        // A missing or non-numeric price tag throws NumberFormatException here, before any money
        // is taken.
        int price = Integer.parseInt(NBTapi.get(strings[9], event.getCurrentItem()));
        // The permission node is the prefix followed by the entity name, and it is only enforced
        // when the shop config flag is set.
        if (Core.getShopInventoryHandler().getBoolean(strings[0]) && !player.hasPermission(strings[2] + entityName)) {
            player.sendMessage(Core.color(strings[6]));
            return;
        }
        if (!Core.economyEnabled) {
            player.sendMessage(Core.color(strings[10]));
            return;
        }
        // Because of short-circuiting, withdrawPlayer is only called when the balance is enough: a
        // balance of 450 against a price of 500 is rejected without a withdrawal, and a failed
        // withdrawal is rejected too.
        if (EconHandler.getEcon().getBalance(player) < price || !EconHandler.getEcon().withdrawPlayer(player, price).transactionSuccess()) {
            player.sendMessage(Core.getLocaleHandler().getString(strings[8], strings[3]));
            return;
        }
        // addItem returns the stacks that did not fit, so a paid item is dropped rather than lost
        // when the inventory is full.
        player.getInventory().addItem(new SpawnerItem(entityName, Core.getMatcher().getEntity(entityName).isCustom()).getItem(1))
                .values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        // The price is formatted with the default locale, so 15000 shows as "15,000" under an
        // English locale.
        player.sendMessage(Core.getLocaleHandler().getString(strings[4], strings[1]).replace(strings[7], NumberFormat.getInstance().format(price)));
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[11];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0013';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\t';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                state = 0;
            }
        }
    }

    /**
     * Only chunks shorter than two characters get this extra XOR on their first character.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    /**
     * Each character is XORed with one of seven keys chosen by its index modulo 7, and the result
     * is interned.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 101;
                    break;
                case 4:
                    key = 14;
                    break;
                case 5:
                    key = 74;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
