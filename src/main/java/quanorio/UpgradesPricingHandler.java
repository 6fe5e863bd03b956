package quanorio;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UpgradesPricingHandler {

    private ImmutableMap<Integer, ImmutableMap<String, Integer>> prices;

    private String economyType;

    private static final String[] configKeys;

    static {
        // Unpacks the encoded key table in length-prefixed parts
        String[] decoded = new String[5];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u000b';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String part = packed.substring(offset, offset + partLength);
            int pass = -1;
            while (true) {
                String value = decodeString(toMaskedChars(part));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += partLength) < packedLength) {
                            partLength = packed.charAt(offset);
                            break;
                        }
                        configKeys = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += partLength) < packedLength) {
                            partLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        partLength = '\u0012';
                        offset = -1;
                        break;
                }
                offset++;
                part = packed.substring(offset, offset + partLength);
                pass = 0;
            }
        }
    }

    public UpgradesPricingHandler(JavaPlugin owning) {
        int showVal = UpgradesHandler.flowCounter;
        HashMap<Integer, ImmutableMap<String, Integer>> prices = new HashMap<>();
        File file = new File(owning.getDataFolder(), configKeys[3]);
        if (!file.exists()) {
            owning.saveResource(configKeys[3], true);
        }
        FileConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            return;
        }
        levels:
        for (String levelKey : configuration.getConfigurationSection(configKeys[1]).getKeys(false)) {
            String levelPath = configKeys[2] + levelKey;
            HashMap<String, Integer> levelPrices = new HashMap<>();
            if (showVal != 0) {
                return;
            }
            for (String entityType : configuration.getConfigurationSection(levelPath).getKeys(false)) {
                levelPrices.put(entityType, configuration.getInt(levelPath + entityType));
                if (showVal != 0) {
                    break levels;
                }
            }
            prices.put(Integer.parseInt(levelKey), ImmutableMap.copyOf(levelPrices));
            if (showVal != 0) {
                break;
            }
        }
        this.economyType = configuration.getString(configKeys[0]);
        this.prices = ImmutableMap.copyOf(prices);
    }

    public int getPrice(String entityType, int levelFrom) {
        if (levelFrom == 1) {
            return 0;
        }
        Integer result = this.prices.get(levelFrom).get(entityType);
        if (result == null) {
            result = this.prices.get(levelFrom).get(configKeys[4]);
        }
        return result;
    }

    public String getEconomyType() {
        return this.economyType;
    }

    private static char[] toMaskedChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ 8);
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 89;
                    break;
                case 4:
                    key = 60;
                    break;
                case 5:
                    key = 59;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
