/*
 * Loads skin packs from YAML files in a folder under the plugin's data folder and passes each
 * top-level section to the custom entity base named after its file. A missing folder is created
 * and the method returns, so nothing loads on that run. Sections cached without an exception are
 * counted and the total is logged at the end. Paths and messages come from a 6-entry table decoded
 * once in the static block.
 */
package quanorio;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SkinPackHandler {

    /**
     * Copied into load's local flag; when true, load returns right after the first file parses and
     * its loops stop after one pass.
     */
    public static boolean flowFlag;

    private static final String[] STRINGS;
    static {
        // Decodes the string table: the first chunk has a fixed length, every further chunk is prefixed by its length
        String[] decoded = new String[6];
        int index = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u001a';
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            pos++;
            decoded[index++] = decipher(toCipherChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\t';
            pos = -1;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    @SuppressWarnings("Duplicates")
    public static void load(JavaPlugin plugin) {
        int loaded = 0;
        boolean flag = flowFlag;

        File folder = new File(plugin.getDataFolder(), STRINGS[4]);

        if(!folder.isDirectory()) {
            folder.mkdirs();
            return;
        }
        // File.listFiles gives no guaranteed order, so the processing order of packs is not fixed.
        for(File file : folder.listFiles()) {
            YamlConfiguration config = new YamlConfiguration();
            try {
                config.load(file);
                if(flag) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if(!flag) {
                    continue;
                }
                CreatorMenu.flowToggle = !CreatorMenu.flowToggle;
            }

            // The base name is the file name up to the first match of the table's separator, which
            // String.split treats as a regex.
            String name = file.getName().split(STRINGS[1])[0];
            // getKeys(false) returns only top-level keys, so each top-level section is one skin
            // pack.
            for(String skinPack : config.getKeys(false)) {
                try {
                    // A missing base or a bad section throws here; the file is named in a warning
                    // and loaded is only raised on success.
                    CustomEntityHandler.getCustomEntityHandler().getBase(name).cacheSkins(config.getConfigurationSection(skinPack), skinPack);
                    loaded++;
                } catch(Exception ex) {
                    plugin.getLogger().warning(STRINGS[0] + file.getName() + STRINGS[3]);
                }
                if(flag) {
                    break;
                }
            }
            if(flag) {
                break;
            }
        }
        // The count is of sections cached, not of files read.
        plugin.getLogger().info(STRINGS[5] + loaded + STRINGS[2]);
    }


    /**
     * Inputs shorter than two chars get an extra XOR with 98 on their first char before decipher
     * runs.
     */
    private static char[] toCipherChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length<2)
            chars[0] ^= 98;
        return chars;
    }

    private static String decipher(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= xorKey(index);
        }
        return new String(chars).intern();
    }


    private static int xorKey(int n) {
        switch(n%7) {
            case 0: return 7;
            case 1: return 106;
            case 2: return 85;
            case 3: return 86;
            case 4: return 44;
            case 5: return 18;
            default: return 98;
        }
    }
}
