/*
 * Shows a 54-slot head-picker inventory. The top five rows hold the current page of heads for the
 * player's chosen category or search, and the bottom row holds filler and controls. Clicking a
 * head sets its texture as the mob creator's skin; clicking a control moves between pages or back
 * to the main heads menu. The static open method uses the instance set in the constructor for its
 * title and controls, so a HeadsListView must be constructed before open is called.
 */
package quanorio;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import quanorio.ItemBuilder;
import quanorio.SkullCreator;
import quanorio.ASManager;

public class HeadsListView extends CreatorMenu {

	/**
	 * Holds the last constructed menu; open reads its name and passes it to
	 * CreatorEditMob.initControls.
	 */
	private static CreatorMenu instance;
	
	private static final String[] strings;

	// decodes the string table
	static {
		// Chunk lengths come from the initial c and then from the char before each chunk. A second
		// source follows the first, and its end assigns strings.
		String[] s = new String[12];
		String string = "";
		int j = 0;
		int l = string.length();
		char c = '\002';
		int i = -1;
		outer:
		while (true) {
			i++;
			String st = string.substring(i, i + c);
			int m = -1;
			while (true) {
				String decoded = decodeString(prepareChars(st));
				switch (m) {
					case 0:
						s[j++] = decoded;
						i += c;
						if (i < l) {
							c = string.charAt(i);
							break;
						}
						strings = s;
						break outer;
					default:
						s[j++] = decoded;
						i += c;
						if (i < l) {
							c = string.charAt(i);
							continue outer;
						}
						string = "";
						l = string.length();
						c = '\004';
						i = -1;
						break;
				}
				i++;
				st = string.substring(i, i + c);
				m = 0;
			}
		}
	}

	public HeadsListView(JavaPlugin plugin) {
		super(plugin);
		instance = this;
		setInvName(strings[9]);
	}

	@Override
	void onEditorClick(CreatorClickEvent e) {

        Player player = e.getPlayer();

        int counter = CreatorClickEvent.clickCounter;
        ItemStack clickedItem = e.getCurrentItem();
        // Head items carry the base64 tag that open adds, and controls are told apart by an id
        // tag; a non-empty base64 tag takes precedence.
        String id = NBTapi.get(strings[1], clickedItem);
        String base64 = NBTapi.get(strings[6], clickedItem);
        HeadsViewStatus status = CustomEntityHandler.getHeadsHandler().getStatus(player.getUniqueId());
        
        if (base64 != null && !base64.isEmpty()) {
            e.getCreator().set(ChatInputType.EDIT_SKIN, base64);
            CreatorEditItem.open(player);  
        } else if (id != null) {
            if (id.equalsIgnoreCase(strings[5])) {
                HeadsMainMenu.open(player);
            }
            if (id.equalsIgnoreCase(strings[10])) {
                // There is no upper bound: paging past the last head shows an empty page with only
                // the bottom row.
                status.setCurrentPage(status.getCurrentPage() + 1);
                HeadsListView.open(player);
                if(counter==0) {
                	return;
                }
            }
            if (id.equalsIgnoreCase(strings[8])) {
                // The page never drops below 1, which keeps computePageLimits from using a
                // negative skip.
                if (status.getCurrentPage() > 1) {
                    status.setCurrentPage(status.getCurrentPage() - 1);
                }
                HeadsListView.open(player);
            }
        }
    }

    public static void open(Player player) {
        List<CachedHead> heads;
        int counter = CreatorClickEvent.clickCounter;
        HeadsViewStatus status = CustomEntityHandler.getHeadsHandler().getStatus(player.getUniqueId());
        if (status == null) {
            return;
        }
        
        HeadCategory viewingCategory = status.getViewingCategory();

        // SEARCH pages through the stored query's results instead of a fixed category.
        if (viewingCategory == HeadCategory.SEARCH) {
            heads = CustomEntityHandler.getHeadsHandler().querySearch(status.getQuery(), status.getCurrentPage());
        } else {
            heads = CustomEntityHandler.getHeadsHandler().getPageHeads(viewingCategory, status.getCurrentPage());
        }
        Inventory inventory = Bukkit.createInventory(null, 54, color(instance.getInvName()));

        // Slots 45–53 are filled first, so addItem, which takes the first free slot, puts heads
        // only in slots 0–44, matching the 45-head page size.
        for (int i = inventory.getSize() - 9; i < inventory.getSize(); i++) {
            inventory.setItem(i, ASManager.matchMaterial(strings[2], 1, 0));
            // When CreatorClickEvent.clickCounter is nonzero, only slot 45 gets filler, and the
            // head loop below returns before the inventory is opened.
            if(counter!=0) {
            	break;
            }
        }

        for (CachedHead cachedHead : heads) {
            try {
            	if(counter!=0) {
            		return;
            	}
            	if(cachedHead.getBase64() == null && counter==0) {
            		continue;
            	}
                // The base64 tag lets onEditorClick recover the texture from the clicked item.
                ItemStack head = NBTapi.addNBTTag(strings[6], cachedHead.getBase64(), new ItemBuilder(SkullCreator.itemFromBase64(cachedHead.getBase64()))
                                        .setName(color(strings[4] + cachedHead.getHeadName()))
                                        .addLoreLine(color(strings[0] + cachedHead.getCategory()))
                                        .addLoreLine(color(strings[11]))
                                        .setAmount(1)
                                        .toItemStack());
                inventory.addItem(new ItemStack[]{head});
            } catch (Exception ex) {
                ex.printStackTrace();
                Bukkit.getLogger().info(strings[7] + cachedHead.getHeadName() + strings[3]);
            }
            if(counter!=0) {
            	break;
            }
        }

        CreatorEditMob.initControls(inventory, HeadsListView.instance);
        // Slot 49, the middle of the bottom row, shows the page number as its stack size; this
        // needs initControls to have put an item there, or getItem returns null.
        inventory.getItem(inventory.getSize() - 5).setAmount(status.getCurrentPage());
        player.openInventory(inventory);
    }
    
    private static char[] prepareChars(String s) {
    	char[] c = s.toCharArray();
    	if(c.length < 2) {
    		// One-character inputs get an extra XOR with 25.
    		c[0] ^= 25;
    	}
    	return c;
    }
    
    // XORs each char with a key chosen by its position
    private static String decodeString(char[] c) {
    	int l = c.length;
    	for(int i=0; l>i; i++) {
    		c[i] ^= i%7 == 0 ? '\u001f' : i%7 == 1 ?
                '\u007f' : i%7 == 2 ? '\n' : i%7 == 3 ?
                    '\u0016' : i%7 == 4 ? '1' : i%7 == 5 ?
                        '<' : 25;
    	}
    	return new String(c).intern();
    }
}
