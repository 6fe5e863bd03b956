/*
 * Shows an owner-only menu for one stacked spawner and carries out the break and place actions
 * chosen in it. openEditGUI builds the inventory from the right-click GUI file, tags each item
 * with an action string, and records in editorLocations which spawner each player opened. onClick
 * reads the tag from a clicked item, finds the spawner through that recorded location, and passes
 * the amount to breakSpawner or placeSpawner. Those two move spawner items between the player's
 * inventory and the stack count. guiStrings holds the config paths, placeholders and messages used
 * throughout.
 */
package quanorio;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Gui for the buttons to break/place
 * When opening main spawner menu
 *
 */
public class EditSpawnerGui implements Listener {

    /**
     * Maps a player's UUID to the encoded location of the spawner they last opened. Entries are
     * overwritten on each open and never removed in this class, so onClick acts on the spawner the
     * player opened most recently.
     */
    private static HashMap<UUID, String> editorLocations;

    private static final String[] guiStrings;

    // decodes the gui string table from two sets of length-prefixed chunks
    static {
        // Has room for 20 entries, so the two encoded parts together must produce no more than 20
        // chunks or the assignment runs past the array.
        String[] decoded = new String[20];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        // The first chunk's length comes from this initial value. Each later chunk's length is the
        // char just before that chunk, which the index++ at the top of the loop steps over.
        char chunkLength = '\u0010';
        int index = -1;
        boolean secondPart = false;
        while (true) {
            index++;
            decoded[count++] = unscramble(scramble(encoded.substring(index, index + chunkLength)));
            // After a chunk, index points at the next length char. Once it passes the end, the
            // loop either stops or restarts on the second part, whose first chunk is 8 long.
            if ((index += chunkLength) < length) {
                chunkLength = encoded.charAt(index);
                continue;
            }
            if (secondPart)
                break;
            secondPart = true;
            encoded = "";
            length = encoded.length();
            chunkLength = '\b';
            index = -1;
        }
        guiStrings = decoded;
    }

    public static void openEditGUI(Player whoOpened, AdvancedSpawnerData data) {
        // Only the owner recorded in data gets the menu. Anyone else receives a message and has
        // their open inventory closed.
        if(!data.getOwner().equals(whoOpened.getUniqueId())) {
            whoOpened.sendMessage(Core.color(guiStrings[10]));
            whoOpened.closeInventory();
            return;
        }
        String name = Core.color(Core.getSpawnerRightClickGUIHandler().getGuiFile().getString(guiStrings[0])
                .replace(guiStrings[12], Core.getMatcher().getEntity(data.getEntityType()).getNiceName())
                .replace(guiStrings[18], NumberFormat.getInstance().format(data.getStackCount(null))));

        // The size is read straight from the GUI file, so it must be a size Bukkit accepts for
        // chest inventories, a multiple of 9 up to 54.
        Inventory inv = Bukkit.createInventory(null, Core.getSpawnerRightClickGUIHandler().getGuiFile().getInt(guiStrings[5]), name);


        // Each key under this section names the slot or slots its item fills, and path is the
        // config path of that key's own settings.
        for(String section : Core.getSpawnerRightClickGUIHandler().getGuiFile().getConfigurationSection(guiStrings[9]).getKeys(false)) {

            String path = guiStrings[6] + section + "";

            String material = Core.getSpawnerRightClickGUIHandler().getGuiFile().getString(path + guiStrings[8]);

            String itemName = Core.getSpawnerRightClickGUIHandler().getGuiFile().getString(path + guiStrings[11]);
            // Material, amount and data value come from the key's settings. The data value is
            // narrowed to a byte, so numbers outside -128..127 wrap around.
            ItemBuilder bld = new ItemBuilder(ASManager.matchMaterial(material,
                    Core.getSpawnerRightClickGUIHandler().getGuiFile().getInt(path + guiStrings[16]),
                    (byte) Core.getSpawnerRightClickGUIHandler().getGuiFile().getInt(path + guiStrings[3])));

            // Name and lore use four placeholders: entity display name, formatted stack count,
            // formatted level and highest upgrade level, while the title replaces only the first
            // two. NumberFormat groups digits by the default locale, so a stack of 1500 appears as
            // 1,500 in an English locale.
            itemName = Core.color(itemName.replace(guiStrings[12], Core.getMatcher().getEntity(data.getEntityType()).getNiceName())
                    .replace(guiStrings[18], NumberFormat.getInstance().format(data.getStackCount(null)))
                    .replace(guiStrings[2], NumberFormat.getInstance().format(data.getLevel()))
                    .replace(guiStrings[19], Core.getUpgradesHandler().getHighestLevel() + ""));

            bld.setName(itemName);
            List<String> realLore = new ArrayList<>();

            List<String> lore = Core.getSpawnerRightClickGUIHandler().getGuiFile().getStringList(path + guiStrings[7]);

            for(String loreString : lore) {
                realLore.add(Core.color(loreString.replace(guiStrings[12], Core.getMatcher().getEntity(data.getEntityType()).getNiceName())
                        .replace(guiStrings[18], NumberFormat.getInstance().format(data.getStackCount(null)))
                        .replace(guiStrings[2], NumberFormat.getInstance().format(data.getLevel()))
                        .replace(guiStrings[19], Core.getUpgradesHandler().getHighestLevel() + "")));
            }
            bld.setLore(realLore);

            bld.addAllItemFlags();
            ItemStack finalItem = bld.toItemStack();

            // Items with no configured value get an empty tag. onClick still treats them as menu
            // items and cancels the click, but finds no action, so decorative slots cannot be
            // taken.
            String metadata = Core.getSpawnerRightClickGUIHandler().getGuiFile().getString(path + guiStrings[14]);

            if(metadata == null)
                metadata = "";

            finalItem = NBTapi.addNBTTag(guiStrings[15], metadata, finalItem);

            // If the key contains the first separator, each piece is one slot. If it contains the
            // second separator, the two pieces bound a range that excludes its upper end, so 10
            // and 13 fill slots 10, 11 and 12. Otherwise the key itself is the slot. A non-numeric
            // piece throws NumberFormatException.
            if(section.contains("")) {
                for(String singleColon : section.split("")) {
                    inv.setItem(Integer.parseInt(singleColon), finalItem);
                }
            }else if(section.contains("")) {
                String[] slots = section.split("");

                for(int b = Integer.parseInt(slots[0]); b < Integer.parseInt(slots[1]); b++) {
                    inv.setItem(b, finalItem);
                }
            }else {
                inv.setItem(Integer.parseInt(section), finalItem);
            }
        }

        whoOpened.openInventory(inv);
        // Stored after the inventory opens, so the entry points at the menu just shown.
        editorLocations.put(whoOpened.getUniqueId(), data.getSpawnerLocation().getEncode());
    }

    static {
        // Runs at class initialisation, before any method can reach the map.
        editorLocations = new HashMap<>();
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Bails out on empty slots and on clicks outside any inventory. Only tagged items are
        // cancelled, so ordinary items in the player's own inventory still move normally.
        if(e.getCurrentItem() == null)
            return;
        Inventory inv = e.getClickedInventory();

        if(inv == null)
            return;

        if(!NBTapi.contains(guiStrings[15], e.getCurrentItem()))
            return;

        e.setCancelled(true);
        String action = NBTapi.get(guiStrings[15], e.getCurrentItem());

        if(action == null || action.isEmpty())
            return;

        Player whoClicked = (Player) e.getWhoClicked();
        // Relies on openEditGUI having stored a location for this player. The spawner found there
        // may be null, and both action methods return false for that.
        AdvancedSpawnerData data = Core.getSpawnersHandler().getSpawner(getLoc(whoClicked.getUniqueId()));

        // The action is a name followed by an amount, and a missing or non-numeric amount throws
        // when parsed. Each branch sends its own failure message when its method returns false.
        String[] splitColon = action.split("");
        if(splitColon[0].equalsIgnoreCase(guiStrings[17])) {
            if(this.breakSpawner(Integer.parseInt(splitColon[1]), whoClicked, data))
                return;
            whoClicked.sendMessage(Core.color(guiStrings[13]));
            return;
        }

        if(splitColon[0].equalsIgnoreCase(guiStrings[1]))
            if(!this.placeSpawner(Integer.parseInt(splitColon[1]), whoClicked, data))
                whoClicked.sendMessage(Core.color(guiStrings[4]));
    }

    /**
     * Method used to place spawners
     * @param number Number of spawners to place
     * @param p player who will place them
     * @param data advanced spawner data
     * @return true if successful
     */
    private boolean placeSpawner(int number, Player p, AdvancedSpawnerData data) {
        if(data == null)
            return false;
        int level = data.getLevel();
        String type = data.getEntityType();
        // The first pass only counts matching items. An item matches when it has the same entity
        // type ignoring case, a spawner material and the same upgrade level as the placed stack,
        // so items of another level are never merged in.
        int owned = 0;
        for(ItemStack it : p.getInventory().getContents()) {
            if(it == null || NBTapi.getEntity(it) == null || !NBTapi.getEntity(it).equalsIgnoreCase(type) || !ASManager.isSpawner(it.getType()) || Core.getUpgradesHandler().getSpawnerLevel(it) != level) {
                continue;
            }
            owned += it.getAmount();
        }
        if(owned < number)
            return false;

        // With a positive limit, the amount is cut so the stack reaches the limit at most. For
        // limit 64, stack 60 and request 10, diff is 4 and only 4 are placed. A stack already at
        // or over 64 fails, and a request landing exactly on the limit keeps its full amount.
        if(ConfigValue.SPAWNER_LIMIT.getInt() > 0 && data.getStackCount(null) + number >= ConfigValue.SPAWNER_LIMIT.getInt()) {
            int diff = ConfigValue.SPAWNER_LIMIT.getInt() - data.getStackCount(null);
            if(diff <= 0)
                return false;
            else if(diff < number)
                number = diff;
        }
        // The full amount is kept here because number counts down to zero while items are removed,
        // but the stack count and the event need the full amount.
        int oldNumber = number;


        int pos = -1;
        ItemStack[] newContents = new ItemStack[p.getInventory().getContents().length];
        for(ItemStack it : p.getInventory().getContents()) {
            pos++;
            if(it != null && NBTapi.getEntity(it) != null && NBTapi.getEntity(it).equalsIgnoreCase(type) && NBTapi.getEntity(it).equalsIgnoreCase(type) &&
                    ASManager.isSpawner(it.getType()) && Core.getUpgradesHandler().getSpawnerLevel(it) == level && number > 0) {
                // A matching slot holding fewer than the remaining amount is emptied. The first
                // slot holding at least that many is reduced instead, which ends the removal.
                if(it.getAmount() < number) {
                    newContents[pos] = null;
                    number -= it.getAmount();
                }else {
                    it.setAmount(it.getAmount() - number);
                    number = 0;
                    newContents[pos] = it;
                }
            }else {
                newContents[pos] = it;
            }
        }

        // The rebuilt array replaces the whole inventory in one call, and slots that did not match
        // are copied across unchanged.
        p.getInventory().setContents(newContents);
        data.setStackCount(data.getStackCount(null) + oldNumber);

        AdvancedSpawnerPlaceEvent event = new AdvancedSpawnerPlaceEvent(p, data.getSpawnerLocation().getBlock(), data.getEntityType(), oldNumber);
        Bukkit.getPluginManager().callEvent(event);

        return true;
    }

    /**
     * Method used to break spawners
     * @param number Number of spawners to break
     * @param p player who will break them
     * @param data advanced spawner data
     * @return true if successful
     */
    private boolean breakSpawner(int number, Player p, AdvancedSpawnerData data) {
        if(data == null)
            return false;
        if(data.getStackCount(null) < number)
            return false;

        // The break event fires before the stack count or the inventory changes.
        SpawnerBreakEvent.callBreakEvent(data.getSpawnerLocation().getBlock(), data.getEntityType(), p, number);

        SpawnerItem item = new SpawnerItem(data.getEntityType(), Core.getMatcher().getEntity(data.getEntityType()).isCustom());
        item.setAmount(number);
        data.setStackCount(data.getStackCount(null) - number);
        // addItem returns the stacks that did not fit, and each one is dropped at the player's
        // location, so a full inventory loses nothing.
        p.getInventory().addItem(item.getItem(data.getLevel())).values().forEach(left -> p.getWorld().dropItem(p.getLocation(), left));
        // Breaking the last spawners removes the record, sets the block to air and closes the
        // menu, because the menu now points at a spawner that no longer exists.
        if(data.getStackCount(null) <= 0) {
            Core.getSpawnersHandler().removeSpawner(data.getSpawnerLocation());
            data.getSpawnerLocation().getBlock().setType(Material.AIR);
            p.closeInventory();
        }
        return true;
    }

    /**
     * Method used to get location of spawner player is currently editing
     * @param uuid uuid of player
     * @return location
     */
    private LocalLocation getLoc(UUID uuid) {
        // Passes the stored string to getFromEncode, including for a player with no entry, where
        // the map lookup gives null.
        return LocalLocation.getFromEncode(editorLocations.get(uuid));
    }

    private static char[] scramble(String s) {
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] ^= 0x4c;
        }

        return charArray;
    }

    /**
     * Uses the same per-index XOR as EconHandler but with this class's own seven keys, changing
     * the array in place before interning.
     */
    private static String unscramble(char[] charArray) {
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 118;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 74;
                    break;
                default:
                    key = 76;
                    break;
            }
            charArray[i] ^= key;
        }

        return new String(charArray).intern();
    }
}
