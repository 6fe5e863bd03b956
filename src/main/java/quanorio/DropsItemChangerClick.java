/*
 * Handles clicks in any inventory view whose title starts with a configured prefix, using raw slot
 * 16 of the top inventory as the slot that holds the chosen drop item. A click in the player's own
 * inventory places that stack into slot 16 if the slot is empty, and clicking slot 16 clears it.
 * Any other click saves slot 16 through Core's drops handler and closes the view, except on an
 * item with durability 14, which only closes it.
 */
package quanorio;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class DropsItemChangerClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if(e.getCurrentItem() == null)
            return;

        if(e.getClickedInventory() == null)
            return;

        if(!e.getView().getTitle().startsWith(Core.color(decodedStrings[0])))
            return;

        // Every matching click is cancelled first, so items never move by default and slot 16
        // changes only through the explicit setItem calls below.
        e.setCancelled(true);

        Player player = (Player) e.getWhoClicked();
        ItemStack itemStack = e.getCurrentItem();

        int slot = e.getRawSlot();
        // A stack in slot 16 whose material differs from the one named in the string table is
        // treated as a chosen item, and clicking it empties the slot.
        if(!itemStack.getType().equals(ASManager.getMaterial(decodedStrings[2])) && slot == 16 && e.getClickedInventory().equals(player.getOpenInventory().getTopInventory())) {
            e.getClickedInventory().setItem(16, new ItemStack(Material.AIR));
            return;
        }

        // Only while slot 16 is empty (getItem returns null) is the clicked stack from the
        // player's inventory put there; once the slot is filled, the click falls through to the
        // checks below.
        if(!e.getClickedInventory().equals(player.getOpenInventory().getTopInventory()) && e.getInventory().getItem(16) == null) {
            e.getInventory().setItem(16, itemStack);
            return;
        }

        if(itemStack.getDurability() == 14)
        {
            player.closeInventory();
            return;
        }

        // set() returns false when the drops file failed to load, so the message is sent only
        // after a save attempt, while the view closes either way.
        if(Core.getDropsHandler().set(player, e.getInventory().getItem(16)))
            player.sendMessage(Core.color(decodedStrings[1]));
        player.closeInventory();


    }
    private static final String[] decodedStrings;

    // the string table is stored as one encoded block of length-prefixed parts
    static {
        String[] strings = new String[3];
        int currString = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u0013';
        int index = -1;
        while(true) {
            index++;
            strings[currString++] = decode(toChars(encoded.substring(index, index + partLength)));
            if((index += partLength) >= length)
                break;
            partLength = encoded.charAt(index);
        }
        decodedStrings = strings;
    }

    private static char[] toChars(String s) {
        char[] array = s.toCharArray();
        // Parts only one character long get this extra XOR before the keyed pass in decode().
        if(array.length < 2)
            array[0] ^= 0x5c;
        return array;
    }

    private static String decode(char[] array) {
        // Each char is XORed with a key picked by its position modulo 7, so the seven keys repeat
        // every seven characters; interning lets later title comparisons reuse the same String
        // instance.
        for(int i = 0; i < array.length; i++) {
            int key;
            switch(i % 7) {
                case 0: key = 113;
                break;
                case 1: key = 33;
                break;
                case 2: key = 79;
                break;
                case 3: key = 31;
                break;
                case 4: key = 35;
                break;
                case 5: key = 32;
                break;
                default: key = 92;
                break;
            }
            array[i] = (char) (array[i] ^ key);
        }
        return new String(array).intern();
    }
}
