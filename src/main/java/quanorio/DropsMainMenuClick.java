/*
 * Handles clicks in the view whose title equals the configured menu title, ignoring case. Each
 * click there is cancelled. A redstone block closes the menu, and an item carrying the NBT key
 * from the string table opens DropsEditorGUI's editor for the entity that the matcher finds by the
 * key's value.
 */
package quanorio;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class DropsMainMenuClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if(e.getCurrentItem() == null)
            return;
        
        if(e.getClickedInventory() == null)
            return;
        
        if(!e.getView().getTitle().equalsIgnoreCase(Core.color(decodedStrings[1])))
            return;

        // The click is cancelled before any branch, so even ignored items cannot be taken out of
        // the menu.
        e.setCancelled(true);

        Player player = (Player) e.getWhoClicked();
        ItemStack itemStack = e.getCurrentItem();

        if(itemStack.getType().equals(Material.REDSTONE_BLOCK)) {
            player.closeInventory();
            return;
        }


        // Items without the key stop here, leaving the menu open.
        if(!NBTapi.contains(decodedStrings[0], itemStack)) return;

        // The stored value is passed to the matcher as is, and whatever entity it returns goes
        // straight to the editor.
        AdvancedEntity entity = Core.getMatcher().getEntity(NBTapi.get(decodedStrings[0], itemStack));
        DropsEditorGUI.openSpecificEditor(player, entity);

    }
    private static final String[] decodedStrings;

    // the string table is stored as one encoded block of length-prefixed parts
    static {
        String[] strings = new String[2];
        int currString = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\t';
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
        // Single-character parts are XORed once more here, before the position-keyed pass.
        if(array.length < 2)
            array[0] ^= 0x38;
        return array;
    }

    private static String decode(char[] array) {
        // Character i is XORed with the key for i modulo 7, so a part longer than seven characters
        // cycles through the same seven keys.
        for(int i = 0; i < array.length; i++) {
            int key;
            switch(i % 7) {
                case 0: key = 89;
                break;
                case 1: key = 73;
                break;
                case 2: key = 104;
                break;
                case 3: key = 122;
                break;
                case 4: key = 103;
                break;
                case 5: key = 85;
                break;
                default: key = 56;
                break;
            }
            array[i] = (char) (array[i] ^ key);
        }
        return new String(array).intern();
    }
}
