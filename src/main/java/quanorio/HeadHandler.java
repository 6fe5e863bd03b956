/*
 * Builds skull items for named entities. At construction it copies a bundled YAML resource to the
 * data folder and reads it into an immutable name-to-texture map. getHead looks the entity up
 * through Core's matcher and takes a custom entity's head texture from its model parts, or
 * otherwise from that map. It falls back to a plain skull when the texture cannot be turned into
 * an item. Its messages and resource name come from a string table decoded in the static
 * initialiser.
 */
package quanorio;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadHandler {
    private final ImmutableMap<String, String> heads;
	private static final String[] strings;

	// decodes the string table
	static {
		// The packed source is read as chunks: the first chunk's length is the initial c, and each
		// later chunk is preceded by a char giving its length. Every chunk is decoded into the
		// next slot. When the first source runs out, the loop moves to a second source with m = 0;
		// the end of that one stores the table and leaves both loops.
		String[] s = new String[5];
		String string = "";
		int j = 0;
		int l = string.length();
		char c = '\006';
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

	public HeadHandler(JavaPlugin plugin) {
        Map<String, String> heads = new HashMap();
        // Passing true overwrites the data-folder copy, so edits made to that copy are replaced
        // each time a handler is built.
        plugin.saveResource(strings[2], true);
        FileConfiguration config = new YamlConfiguration();
        // A load failure is only printed; the config then has no keys and the map stays empty.
        try {
            config.load(new File(plugin.getDataFolder(), strings[2]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        config.getKeys(false).forEach(key -> heads.put(key, config.getString(key)));	
        this.heads = ImmutableMap.copyOf(heads);
    }

    /**
     * Returns null when the matcher knows no such entity. A null custom texture, or an exception
     * while building the item, yields a plain skull instead.
     */
    public ItemStack getHead(final String entityName) {
        String base64 = "";
        int i = ShopInventoryHandler.flowState;
        AdvancedEntity advancedEntity = Core.getMatcher().getEntity(entityName);
        if (advancedEntity == null) {
            Core.getInstance().getLogger().warning(strings[4] + entityName + strings[0]);
            return null;
        }
        if(advancedEntity.isCustom()) {
			// Custom entities use the owner string of the head armour item on one named part of
			// their base model.
			base64 = Core.getEntityHandler().getBase(advancedEntity.getEntityName()).getParts().get(strings[3]).getItem(PartArmorType.HEAD).getOwner();
        	if (base64 == null) {
            	return SkullCreator.createSkull();
        	}
        	// A nonzero ShopInventoryHandler.flowState makes the YAML map win over the model's
        	// texture.
        	if(i!=0) {
        		base64 = matchHead(entityName);
        	}
		} else {
			base64 = matchHead(entityName);
		}
        try {
            return SkullCreator.itemFromBase64(base64);
        }
        catch (Exception ex) {
            Core.getInstance().getLogger().warning(strings[1] + entityName);
            ex.printStackTrace();
            ItemStack skull = SkullCreator.createSkull();
            // flowState is bumped only while CreatorMenu.toggle is set, and once nonzero it sends
            // later custom-entity lookups to the map.
            if(CreatorMenu.toggle) {
            	i++;
            	ShopInventoryHandler.flowState= i;
        	}
            return skull;
        }
    }
    
    private String matchHead(String entityName) {
    	// Unknown names map to an empty string, not null.
    	String base64 = heads.getOrDefault(entityName, ""); 	
    	return base64;
    }
    
    private static char[] prepareChars(String s) {
		char[] c = s.toCharArray();
		// One-character inputs get an extra XOR with 25.
		if (c.length < 2) {
			c[0] ^= 25;
		}
		return c;
	}

	// XORs each char with a key chosen by its position
	private static String decodeString(char[] c) {
		int l = c.length;
		for (int i = 0; l > i; i++) {
			c[i] ^= i % 7 == 0 ? 116 : i % 7 == 1 ? 19 : i % 7 == 2 ? 22 : i % 7 == 3 ? 50 : i % 7 == 4 ? 46 : i % 7 == 5 ? 60 : 25;
		}
		return new String(c).intern();
	}
}
