/*
 * Builds and handles a 27-slot menu for editing one part of the mob a player is creating. open
 * looks up the player's MobCreation editor, fills the grid with filler panes, and for head, hand
 * and leg edit types adds two buttons tagged with an action value under one NBT key. onEditorClick
 * reads that tag back to go to the parts menu, close, queue a chat prompt for the rotation offset,
 * or open the item editor. The title comes from the instance set in the constructor, so one must
 * be constructed before open is called.
 */
package quanorio;

import quanorio.ItemBuilder;
import quanorio.ASManager;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditPart extends CreatorMenu {

    /**
     * Filled once by the static initializer; open and onEditorClick must use the same entry (index
     * 15) as the action tag key.
     */
    private static final String[] strings;

    // builds the string table from the packed, xor-encoded data
    static {
        // Sized for 19 entries; count advances once per decoded chunk.
        String[] decoded = new String[19];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0016';
        int pos = -1;
        // Each pass reads a chunk whose length was given by the character before it, decodes it
        // and stores it; when the first packed string runs out, the default branch switches to a
        // second one, and state 0 finishes that one and publishes the table.
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(toChars(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        // pos is reset to -1 so the pos++ below lands on index 0 of the new packed
                        // string.
                        chunkLength = '=';
                        pos = -1;
                        break;
                }
                // Skips the length character so the chunk starts right after it.
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    /**
     * Set by the constructor; the static open reads the inventory title from it.
     */
    private static CreatorMenu instance;

    public CreatorEditPart(JavaPlugin plugin){
        super(plugin);
        instance = this;
        setInvName(strings[18]);
    }

    @Override
    void onEditorClick(CreatorClickEvent clickEvent){
        Player player = clickEvent.getPlayer();
        ItemStack item = clickEvent.getCurrentItem();

        // Looked up before the action check because the rotation branch needs the selected part,
        // edit type and current offset.
        MobCreation creator = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        String Action = NBTapi.get(strings[15], item);

        // Items without the action tag, such as filler panes, are ignored.
        if (Action == null){
            return;
        }

        if (Action.equalsIgnoreCase(strings[13])){
            CreatorPartsMenu.open(player);
            return;
        }

        if (Action.equalsIgnoreCase(strings[5])){
            player.closeInventory();
            return;
        }

        // Closes the menu and queues an EDIT_ROTATION chat request whose prompt shows the part,
        // the edit type and that part's current Euler rotation; there is no return, so the later
        // checks still run.
        if (Action.equalsIgnoreCase(strings[1])){
            player.closeInventory();
            // open chat thing
            creator.addChatRequest(new ChatInputRequest(player.getUniqueId(), ChatInputType.EDIT_ROTATION, strings[10] + creator.getState().getPart() + strings[12] + creator.getState().getEditType().name() + strings[3] + creator.getMob().getPart(creator.getState().getPart()).getOffset(PartType.valueOf(creator.getState().getEditType().name())).getEulerStringRotation()+ strings[17]));
        }

        if (Action.equalsIgnoreCase(strings[9])){
            CreatorEditItem.open(player);
            return;
        }

        return;
    }

    public static void open(Player player){
        MobCreation creator = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        Inventory inventory = Bukkit.createInventory(null, 27, color(instance.getInvName()));

        int slot = 0;

        // Slots 0 to 17 get one material (data value 15) and slots 18 to 26 another (data value
        // 0).
        for (;slot< 18; slot++){
            inventory.setItem(slot, new ItemStack( ASManager.matchMaterial(strings[16],1,15)));
        }

        for (;slot< 27; slot++){
            inventory.setItem(slot, ASManager.matchMaterial(strings[7], 1, 0));

        }
        // Only head, hand and leg types get the offset and item buttons; armor, body and skin open
        // with filler and controls only, and any other type returns without opening anything.
        switch (creator.getState().getEditType()){
            case HEAD:
            case LEFT_HAND:
            case RIGHT_HAND:
            case LEFT_LEG:
            case RIGHT_LEG:
                // The edit type's name must match a PartType constant, or valueOf throws
                // IllegalArgumentException.
                PartType type = PartType.valueOf(creator.getState().getEditType().name());

                // offset
                ItemStack item = new ItemBuilder(Material.COMPASS).setName(color(strings[8])).setLore(color(strings[0] + creator.getMob().getPart(creator.getState().getPart()).getOffset(type).getEulerStringRotation())).toItemStack();
                // Tagged with the action value the click handler matches for the rotation prompt.
                item = NBTapi.addNBTTag(strings[15], strings[1], item);
                inventory.setItem(0, item);

                // item
                item = new ItemBuilder(ASManager.matchMaterial(strings[6], 1, 3)).setName(color(strings[14])).toItemStack();
                // Tagged with the action value that makes a click open CreatorEditItem.
                item = NBTapi.addNBTTag(strings[15], strings[9], item);
                inventory.setItem(1, item);

                break;
            case ARMOR:
            case BODY:
            case SKIN:
                break;
            default:
                return;
        }

        // controls
        CreatorEditItem.miniMenuController(player, inventory, color(strings[11]), color(strings[2]), color(strings[4]));
        player.openInventory(inventory);
        return;
    }

    /**
     * Single-character chunks get an extra XOR with 0x26 before decode; longer chunks pass through
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x26;
        }
        return chars;
    }

    /**
     * XORs each char with a key chosen by its index mod 7, e.g. index 8 gives 8 % 7 = 1 and key
     * 99; the result is interned.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char current = chars[index];
            int key;
            switch (index % 7) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 120;
                    break;
                case 4:
                    key = 73;
                    break;
                case 5:
                    key = 21;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[index] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }

}
