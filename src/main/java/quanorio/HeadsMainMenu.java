package quanorio;

import java.util.Locale;

import quanorio.ItemBuilder;
import quanorio.ASManager;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadsMainMenu extends CreatorMenu {

    private static CreatorMenu instance;
    private static final String[] STRINGS;

    // Builds the string table from the encoded data in chunks
    static {
        String[] decoded = new String[14];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0006';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0012';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    public HeadsMainMenu(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        setInvName(STRINGS[10]);
    }
    
    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player p = e.getPlayer();
        ItemStack clicked = e.getCurrentItem();
        String selectionAction = NBTapi.get(STRINGS[11], clicked);
        String headCategory = NBTapi.get(STRINGS[9], clicked);
        MobCreation creationSession = e.getCreator();
        if (selectionAction != null) {
            if (selectionAction.equalsIgnoreCase(STRINGS[3])) {
                CreatorEditItem.open(p);
                return;
            }
            if (selectionAction.equalsIgnoreCase(STRINGS[0])) {
                ChatInputRequest request = new ChatInputRequest(p.getUniqueId(), ChatInputType.SEARCH_HEAD, STRINGS[7]);
                creationSession.addChatRequest(request);
                p.closeInventory();
                return;
            }
        }
        if (headCategory != null) {
            HeadCategory category = HeadCategory.valueOf(headCategory);
            HeadsViewStatus viewStatus = new HeadsViewStatus().setCurrentPage(1).setPlayer(p.getUniqueId()).setViewingCategory(category);
            CustomEntityHandler.getHeadsHandler().addStatus(p.getUniqueId(), viewStatus);
            HeadsListView.open(p);
        }
    }

    public static void open(Player p) {
        Inventory inventory = Bukkit.createInventory(null, 9*3, color(instance.getInvName()));
        inventory.setItem(8, NBTapi.addNBTTag(STRINGS[11], STRINGS[3], new ItemBuilder(ASManager.matchMaterial(STRINGS[12], 1,14)).setName(color(STRINGS[1])).toItemStack()));
        inventory.setItem(17, NBTapi.addNBTTag(STRINGS[11], STRINGS[3], new ItemBuilder(ASManager.matchMaterial(STRINGS[12], 1,14)).setName(color(STRINGS[1])).toItemStack()));
        inventory.setItem(26, NBTapi.addNBTTag(STRINGS[11], STRINGS[3], new ItemBuilder(ASManager.matchMaterial(STRINGS[12], 1,14)).setName(color(STRINGS[1])).toItemStack()));
        for (HeadCategory category : HeadCategory.loop()) {
            inventory.addItem(NBTapi.addNBTTag(STRINGS[9], category.name(), new ItemBuilder(category.getDisplayMaterial()).setName(color(STRINGS[4]+ StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT))+STRINGS[13])).addLoreLine(color(STRINGS[6])).toItemStack()));
        }
        inventory.setItem(inventory.getSize()-5, NBTapi.addNBTTag(STRINGS[11], STRINGS[0], new ItemBuilder(Material.COMPASS).setName(color(STRINGS[5])).addLoreLine(color(STRINGS[2])).toItemStack()));
        for (int i = 0; i < inventory.getSize()-9; i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, new ItemStack(ASManager.matchMaterial(STRINGS[12], 1,15)));
            }
        }
        for (int i = inventory.getSize()-9; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) == null) {
                inventory.setItem(i, ASManager.matchMaterial(STRINGS[8], 1,0));
            }
        }
        p.openInventory(inventory);
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7e;
        }
        return chars;
    }

    // XORs each character with a key that cycles every 7 positions
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 6;
                    break;
                case 4:
                    key = 87;
                    break;
                case 5:
                    key = 53;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
