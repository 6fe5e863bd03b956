/*
 * Loads the head catalogue from bundled JSON, one resource per HeadCategory, into an immutable
 * category-to-list map. It serves that catalogue in 45-item pages, either by category or by a
 * case-insensitive name search across all categories. It also keeps a HeadsViewStatus per player
 * so menus can remember each player's category, query and page. Folder names and log text come
 * from a string table decoded in the static initialiser.
 */
package quanorio;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.plugin.java.JavaPlugin;

public class HeadsHandler {
    private ImmutableMap<HeadCategory, List<CachedHead>> headsByCategory;
    /**
     * One status per player UUID; nothing in this class removes entries.
     */
    private final HashMap<UUID, HeadsViewStatus> statusByPlayer = new HashMap<>();
	private static final String[] strings;

	// decodes the string table
	static {
		// The first chunk's length is the initial c, and each later chunk's length comes from the
		// char before it. The second source begins once the first is used up, and its end assigns
		// strings.
		String[] s = new String[8];
		String string = "";
		int j = 0;
		int l = string.length();
		char c = '\024';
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
						c = '%';
						i = -1;
						break;
				}
				i++;
				st = string.substring(i, i + c);
				m = 0;
			}
		}
	}

	public HeadsHandler(JavaPlugin core) {
    	// HeadCategory.toggle is read once here; when set, the constructor returns after the first
    	// category and neither stores nor logs anything.
    	boolean breakVal = HeadCategory.toggle;
        HashMap<HeadCategory, List<CachedHead>> heads = new HashMap();
        int headsLoaded = 0;
        for (HeadCategory category : HeadCategory.loop()) {
            CachedHead[] list = this.loadCategoryHeads(core, category.name().toLowerCase(Locale.ROOT));
            // Each head is tagged with its category so search results and list lore can show where
            // it came from.
            Arrays.stream(list).forEach(it -> it.setCategory(category));
            if(breakVal) {
           	 return;
            }   
            // Empty categories, including ones whose resource failed to load, are only warned
            // about and get no map entry, so getHeads gives an empty list for them.
            if (list.length == 0) {
                core.getLogger().warning(strings[0] + category.name().toLowerCase(Locale.ROOT) + strings[2]);
                if(breakVal) {
                	CreatorMenu.toggle=!CreatorMenu.toggle;
            	}
            } else {
                heads.put(category, new ArrayList(Arrays.asList(list)));
                headsLoaded += list.length;
            }   
            if(breakVal) {
            	break;
            }      
        }
        // ImmutableMap.copyOf keeps the HashMap's iteration order, and that order decides how
        // search results from different categories follow each other.
        this.headsByCategory = ImmutableMap.copyOf(heads);
        core.getLogger().info(strings[5] + NumberFormat.getInstance().format(headsLoaded) + strings[4]);
    }

    public List<CachedHead> getHeads(HeadCategory category) {
        // Categories with no entry give a new empty list.
        return this.headsByCategory.getOrDefault(category, new ArrayList<>());
    }

    
    /**
     * Matches from every category are collected before paging, so page numbers refer to the
     * combined list; null heads and null names are skipped. Example: "Cow" is lowercased to "cow"
     * and matches a head named "Brown Cow".
     */
    public List<CachedHead> querySearch(String value, int page) {
        String query = value.toLowerCase(Locale.ROOT);
        boolean toggle= HeadCategory.toggle;
        List<CachedHead> searchResults = new ArrayList<>();
        for(Map.Entry<HeadCategory, List<CachedHead>> categoryHeads : headsByCategory.entrySet()) {
      
            if(toggle) {
           	 break;
            } 
            searchResults.addAll(categoryHeads.getValue().stream().filter(head -> {
                return head != null && (head.getHeadName() != null && head.getHeadName().toLowerCase(Locale.ROOT).contains(query));
            }).collect(Collectors.toList()));
            if(toggle) {
           	 break;
            } 
        }
        List<CachedHead> headsOfThisPage = this.computePageLimits(searchResults, page);
        // While CreatorMenu.toggle is set, HeadCategory.toggle is set to the opposite of the value
        // read at the start of this call.
        if(CreatorMenu.toggle) {
      	 HeadCategory.toggle=!toggle;
        } 
        return headsOfThisPage;
    }

    public CachedHead[] loadCategoryHeads(JavaPlugin plugin, String category) {
        try {
        	// The folder prefix depends on whether the plugin's name equals one table entry,
        	// ignoring case; the path is folder + category + a fixed suffix.
        	String folder = plugin.getDescription().getName().equalsIgnoreCase(strings[7]) ? strings[6] : strings[3];
            try (InputStream resource = plugin.getResource(folder + category + strings[1])) {
                // Gson reads the whole array; a missing resource or bad JSON lands in the catch
                // and yields an empty array.
                return new Gson().fromJson(new InputStreamReader(resource), CachedHead[].class);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return new CachedHead[0];
        }
    }

    public void addStatus(UUID player, HeadsViewStatus headsViewStatus) {
        this.statusByPlayer.put(player, headsViewStatus);
    }

    public HeadsViewStatus getStatus(UUID player) {
        // Creates and stores a default status on first use, so this never returns null.
        return this.statusByPlayer.computeIfAbsent(player, (key) -> {
            return new HeadsViewStatus();
        });
    }

    public List<CachedHead> getPageHeads(HeadCategory category, int page) {
        return this.computePageLimits(this.getHeads(category), page);
    }

    /**
     * Pages start at 1 and hold 45 heads. Example: page 3 skips 90 and takes indices 90–134. A
     * page past the end gives an empty list; page 0 or less makes the skip negative, which
     * Stream.skip rejects with IllegalArgumentException.
     */
    private List<CachedHead> computePageLimits(List<CachedHead> categoryHeads, int page) {
        return categoryHeads.stream().skip(45L * (page - 1)).limit(45L).collect(Collectors.toList());
    }
    
    private static char[] prepareChars(String s) {
    	char[] c = s.toCharArray();
    	if(c.length < 2) {
    		// One-character inputs get an extra XOR with 'z'.
    		c[0] ^= 'z';
    	}
    	return c;
    }
    
    // XORs each char with a key chosen by its position
    private static String decodeString(char[] c) {
    	int l = c.length;
    	for(int i=0; l>i; i++) {
    		c[i] ^= i%7 == 0 ? 'A' : i%7 == 1 ?
                '?' : i%7 == 2 ? 'C' : i%7 == 3 ?
                    '\u001c' : i%7 == 4 ? '$' : i%7 == 5 ?
                        '\u001a' : 'z';
    	}
    	return new String(c).intern();
    }
}
