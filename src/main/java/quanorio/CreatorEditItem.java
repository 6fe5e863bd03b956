/*
 * Builds and drives a 36-slot chest menu for editing the item worn in one armor slot of the mob
 * part a player is editing, including a row of saved skins. open reads the player's MobCreation
 * from MobCreatorHandler and finds the ItemProperty for the current part and edit type. It then
 * lays out filler panes, the current item, action buttons, skin buttons, and back and close
 * buttons, each tagged through NBTapi. onEditorClick reads that tag back and either reopens this
 * menu after changing creator state, opens another menu, or closes the inventory and queues a chat
 * request. Every label and tag value comes from the static decodedStrings table, filled once when
 * the class loads.
 */
package quanorio;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import quanorio.ItemBuilder;
import quanorio.SkullCreator;
import quanorio.ASManager;

/**
 * Editor menu for the item worn in the armor slot of a mob part, including
 * its saved skins.
 */
public class CreatorEditItem extends CreatorMenu {

    /**
     * Set by every constructor call, so the most recently built editor wins; open reads its
     * inventory name, so an instance must exist before open is called.
     */
    private static CreatorMenu activeEditor;

    /**
     * Seven consecutive slots in the third row, so at most seven saved skins are shown.
     */
    private static final int[] skinSlots = {19, 20, 21, 22, 23, 24, 25};

    /**
     * Instantiates a new CreatorEditItem.
     *
     * @param p the JavaPlugin instance.
     */
    public CreatorEditItem(JavaPlugin p) {
        super(p);
        CreatorEditItem.activeEditor = this;
        setInvName(decodedStrings[12]);
    }

    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getCurrentItem();
        // Filler panes and the current item carry no action tag, so clicks on them return here and
        // do nothing.
        String reference = NBTapi.get(decodedStrings[11], item);
        if (reference == null)
            return;
        if (reference.equalsIgnoreCase(decodedStrings[32])) {
            CreatorEditPart.open(player);
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[4])) {
            player.closeInventory();
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[2])) {
            player.closeInventory();
            e.getCreator().addChatRequest(new ChatInputRequest(
                    player.getUniqueId(),
                    ChatInputType.EDIT_ITEM, decodedStrings[9]));
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[1])) {
            // The clicked skin button carries its skin value under a second tag, and that value is
            // handed to the creator. Reopening the menu rebuilds it from the updated state.
            String id = NBTapi.get(decodedStrings[26], item);
            e.getCreator().set(ChatInputType.EDIT_SKIN, id);
            open(player);
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[38])) {
            // Reads the identifier stored on the current-item display in slot 1, which is null
            // when the part has no item.
            String id = NBTapi.get(decodedStrings[14],
                    e.getInventory().getItem(1));
            e.getCreator().set(ChatInputType.SAVE_SKIN, id);
            open(player);
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[29])) {
            player.closeInventory();
            e.getCreator().addChatRequest(new ChatInputRequest(
                    player.getUniqueId(),
                    ChatInputType.CUSTOM_SKIN, decodedStrings[25]));
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[34])) {
            // Clearing sends a null item through the same EDIT_ITEM path that chat input uses.
            e.getCreator().set(ChatInputType.EDIT_ITEM, null);
            open(player);
            return;
        } else if (reference.equalsIgnoreCase(decodedStrings[31])) {
            player.closeInventory();
            HeadsMainMenu.open(player);
            return;
        }
    }

    /**
     * Opens the item editor for the given player.
     */
    public static void open(Player p) {
        MobCreation handle = MobCreatorHandler.getHandler()
                .getEditor(p.getUniqueId());
        // The edit type's enum name must also be a PartType constant, otherwise valueOf throws
        // IllegalArgumentException.
        ItemProperty property = handle.getMob().getPart(handle.getState().getPart())
                .getItem(PartType.valueOf(
                        handle.getState().getEditType().name()).getArmorType());
        // A barrier stands in when the slot is empty, so slot 1 always shows something.
        ItemStack preStack = Optional.ofNullable(property.getItem())
                .orElse(new ItemStack(Material.BARRIER));
        ItemStack menuItem = NBTapi.addNBTTag(decodedStrings[14],
                property.getItem() == null ? null : property.getOwner(), preStack);
        Inventory top = Bukkit.createInventory(null, 36,
                color(activeEditor.getInvName()));
        // Fills rows one to three and the bottom row first; the setItem calls that follow
        // overwrite individual slots.
        for (int i = 0; i < 27; ++i) {
            top.setItem(i, new ItemStack(ASManager.matchMaterial(decodedStrings[20], 1, 15)));
        }
        for (int i = 27; i < 36; ++i) {
            top.setItem(i, ASManager.matchMaterial(decodedStrings[37], 1, 0));
        }
        top.setItem(1, new ItemBuilder(menuItem).setName(color(decodedStrings[27]))
                .toItemStack());

        ItemStack headsButton = NBTapi.addNBTTag(decodedStrings[11], decodedStrings[31],
                new ItemBuilder(Material.CHEST).setName(color(decodedStrings[8]))
                        .addLoreLine(color(decodedStrings[35]))
                        .addLoreLine(color(decodedStrings[28])).toItemStack());

        ItemStack clearButton = NBTapi.addNBTTag(decodedStrings[11], decodedStrings[34],
                new ItemBuilder(SkullCreator.itemFromBase64(decodedStrings[36]))
                        .setName(color(decodedStrings[5]))
                        .addLoreLine(color(decodedStrings[3])).toItemStack());

        ItemStack chatItemButton = NBTapi.addNBTTag(decodedStrings[11], decodedStrings[2],
                new ItemBuilder(ASManager.matchMaterial(decodedStrings[10], 1, 0))
                        .setName(color(decodedStrings[13]))
                        .addLoreLine(color(decodedStrings[22]))
                        .addLoreLine(color(decodedStrings[7])).toItemStack());
        ItemStack customSkinButton = NBTapi.addNBTTag(decodedStrings[11], decodedStrings[29],
                new ItemBuilder(ASManager.matchMaterial(decodedStrings[15], 1, 0))
                        .setName(color(decodedStrings[6]))
                        .addLoreLine(color(decodedStrings[23]))
                        .addLoreLine(color(decodedStrings[17])).toItemStack());
        top.setItem(4, clearButton);
        top.setItem(5, chatItemButton);
        top.setItem(6, headsButton);
        top.setItem(7, customSkinButton);
        ItemStack save = NBTapi.addNBTTag(decodedStrings[11], decodedStrings[38],
                new ItemBuilder(
                        ASManager.matchMaterial(decodedStrings[16], 1, 3))
                        .setName(color(decodedStrings[30]))
                        .addLoreLine(color(decodedStrings[39])).toItemStack());
        // Skin order follows the skin map's key iteration, truncated to the number of skin slots.
        List<String> keys = handle.getMob().getSkinMap().keySet().stream()
                .limit(skinSlots.length).collect(Collectors.toList());
        for (int i : skinSlots) {
            // Maps a slot to its position among the skins. For example, slot 22 gives place 3; if
            // only two skins exist, 2 < 4 and the slot shows a save button with amount 4.
            int place = i - CreatorEditItem.skinSlots[0];
            if (keys.size() < (place + 1)) {
                // Stack amounts number the slots 1 to 7, for both saved skins and save buttons.
                save.setAmount(place + 1);
                top.setItem(i, save);
                continue;
            }
            String picture = handle.getMob().getSkin(keys.get(place));

            // The inner tag stores the skin value read later by the apply-skin branch. The outer
            // tag marks the button's action.
            ItemStack toSkin = NBTapi.addNBTTag(decodedStrings[11],
                    decodedStrings[1],
                    NBTapi.addNBTTag(decodedStrings[26], picture,
                            new ItemBuilder(SkullCreator.itemFromBase64(picture))
                                    .setName(color(decodedStrings[19] + keys.get(place)))
                                    .addLoreLine(color(decodedStrings[18]))
                                    .setAmount(place + 1).toItemStack()));
            top.setItem(i, toSkin);
        }
        // In this 36-slot menu, back lands in slot 34 and close in slot 31.
        miniMenuController(p, top, color(decodedStrings[33]),
                color(decodedStrings[0]), color(decodedStrings[24]));
        p.openInventory(top);
    }

    /**
     * Mini menu controller.
     *
     * @param p          the {@link Player} instance.
     * @param inv        the {@link Inventory} instance.
     * @param backMsg    the back message
     * @param backLore   the back lore
     * @param closeScroll the name of the close button
     */
    @SuppressWarnings("deprecation")
    static void miniMenuController(Player p, Inventory inv, String backMsg,
                                   String backLore, String closeScroll) {
        // The back button's tag matches the click branch that reopens the part editor.
        inv.setItem(inv.getSize() - 2, NBTapi.addNBTTag(decodedStrings[11], decodedStrings[32],
                new ItemBuilder(ASManager.matchMaterial(decodedStrings[21], 1, 0))
                        .setName(backMsg).addLoreLine(backLore).toItemStack()));
        inv.setItem(inv.getSize() - 5,
                NBTapi.addNBTTag(decodedStrings[11], decodedStrings[4],
                        new ItemBuilder(Material.ANVIL).setName(closeScroll)
                                .toItemStack()));
    }

    private static final String[] decodedStrings = new String[40];

    static {
        // The first call fills entries from index 0 and returns the next free index. The second
        // call continues from that index with its own first-entry length.
        int count = unpack(decodedStrings, 0, "", '&');
        unpack(decodedStrings, count, "", '\f');
    }

    /**
     * Decodes a packed run of strings into the table. The first entry has the
     * given length; every later entry is preceded by a char holding its length.
     */
    private static int unpack(String[] table, int count, String packed, int firstLength) {
        // Layout example: with firstLength 3, a packed run "abc" + (char)2 + "de" yields entries
        // "abc" and "de", and count grows by 2. The loop stops once index reaches or passes the
        // end of the run.
        int length = firstLength;
        int index = 0;
        while (true) {
            table[count++] = xorDecode(toCharBuffer(packed.substring(index, index + length)));
            index += length;
            if (index >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
            index++;
        }
    }

    /**
     * A one-character entry gets an extra XOR with 23 before the positional XOR in xorDecode.
     * Longer entries pass through unchanged.
     */
    private static char[] toCharBuffer(String str) {
        char[] buffer = str.toCharArray();
        if (buffer.length < 2)
            buffer[0] ^= 23;
        return buffer;
    }

    private static String xorDecode(char[] buffer) {
        char[] deobfuscated = buffer;
        // The mask depends only on the character's position modulo 7. For example, position 8
        // gives 8 % 7 = 1 and mask 127. Applying the same loop twice restores the input.
        for (int n = 0; n < deobfuscated.length; n++) {
            char c = deobfuscated[n];
            int c2;
            switch (n % 7) {
                case 0:
                    c2 = 65;
                    break;
                case 1:
                    c2 = 127;
                    break;
                case 2:
                    c2 = 44;
                    break;
                case 3:
                    c2 = 66;
                    break;
                case 4:
                    c2 = 114;
                    break;
                case 5:
                    c2 = 72;
                    break;
                default:
                    c2 = 23;
                    break;
            }
            deobfuscated[n] = (char) (c ^ c2);
        }
        // The buffer is changed in place, and the resulting string is interned.
        return new String(deobfuscated).intern();
    }
}
