package quanorio.b;

import com.google.common.io.Files;

import quanorio.EntityBaseFlag;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class OldMobConverter {
    private static final String[] strings;

    // Decodes the length-prefixed, XOR-encoded string table.
    static {
        String[] decoded = new String[35];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0004';
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String text = xorDecode(toXorChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = text;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = text;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\b';
                        index = -1;
                        break;
                }
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public static void scanDirectory(JavaPlugin plugin, File directory) {
        if (!directory.exists()) {
            return;
        }

        File[] files = Objects.requireNonNull(directory.listFiles());
        for (File file : files) {
            try {
                String fileName = file.getName();
                if (fileName.endsWith(strings[0])) {
                    FileConfiguration config = YamlConfiguration.loadConfiguration(file);
                    FileConfiguration convertedConfig = new YamlConfiguration();
                    List<String> notObsolete = Arrays.asList(strings[17], strings[32], strings[7], strings[19], strings[25]);
                    convertedConfig.set(strings[22], strings[28]);
                    Iterator<String> property = config.getKeys(false).iterator();

                    while (property.hasNext()) {
                        String propertyName = property.next();

                        if (notObsolete.contains(propertyName)) {
                            if (propertyName.equalsIgnoreCase(strings[19])) {
                                continue;
                            }
                            // Remaining known keys become entity flags
                            EntityBaseFlag flag = EntityBaseFlag.valueOf(propertyName.toUpperCase(Locale.ROOT));
                            convertedConfig.set(strings[11] + flag.name().toLowerCase(Locale.ROOT), config.get(propertyName));
                            continue;
                        }

                        String[] entries = config.getString(propertyName).split(" ");
                        String path = strings[5] + propertyName + "";

                        for (String key : entries) {
                            String[] split = key.split("");
                            String value = split[1];
                            String optionName = split[0];
                            int option = -1;

                            switch (optionName.hashCode()) {
                                case -1114933647:
                                    if (optionName.equals(strings[33])) {
                                        option = 5;
                                    }
                                    break;
                                case 120:
                                    if (optionName.equals("")) {
                                        option = 0;
                                    }
                                    break;
                                case 121:
                                    if (optionName.equals("")) {
                                        option = 1;
                                    }
                                    break;
                                case 122:
                                    if (optionName.equals("")) {
                                        option = 2;
                                    }
                                    break;
                                case 2197888:
                                    if (optionName.equals(strings[10])) {
                                        option = 6;
                                    }
                                    break;
                                case 2283116:
                                    if (optionName.equals(strings[13])) {
                                        option = 10;
                                    }
                                    break;
                                case 3351639:
                                    if (optionName.equals(strings[9])) {
                                        option = 4;
                                    }
                                    break;
                                case 3532157:
                                    if (optionName.equals(strings[30])) {
                                        option = 8;
                                    }
                                    break;
                                case 299066663:
                                    if (optionName.equals(strings[23])) {
                                        option = 7;
                                    }
                                    break;
                                case 466743410:
                                    if (optionName.equals(strings[21])) {
                                        option = 3;
                                    }
                                    break;
                                case 2129675926:
                                    if (optionName.equals(strings[8])) {
                                        option = 9;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            switch (option) {
                                case 0:
                                    convertedConfig.set(path + strings[24], Double.parseDouble(value));
                                    break;
                                case 1:
                                    convertedConfig.set(path + strings[27], Double.parseDouble(value));
                                    break;
                                case 2:
                                    convertedConfig.set(path + strings[2], Double.parseDouble(value));
                                    break;
                                case 3:
                                    convertedConfig.set(path + strings[21], Boolean.parseBoolean(value));
                                    break;
                                case 4:
                                    convertedConfig.set(path + strings[9], Boolean.parseBoolean(value));
                                    break;
                                case 5:
                                    convertedConfig.set(path + strings[31], value);
                                    break;
                                case 6:
                                    convertedConfig.set(path + strings[29], value);
                                    break;
                                case 7:
                                    if (value.contains("")) {
                                        String[] parts = value.split("");
                                        value = parts[0] + strings[18] + parts[1];
                                    }
                                    convertedConfig.set(path + strings[3], strings[12] + value);
                                    break;
                                case 8:
                                    convertedConfig.set(path + strings[3], value);
                                    break;
                                case 9:
                                    if (value.contains("")) {
                                        String[] parts = value.split("");
                                        value = parts[0] + strings[18] + parts[1];
                                    }
                                    convertedConfig.set(path + strings[1], strings[12] + value);
                                    break;
                                case 10:
                                    convertedConfig.set(path + strings[1], value);
                                    break;
                                default:
                                    plugin.getLogger().warning(strings[20] + propertyName + strings[34] + fileName + strings[14] + key);
                                    break;
                            }
                        }
                    }

                    // Keep a backup of the old file, then write the converted one
                    Files.move(file, new File(file.getParent(), file.getName() + strings[4]));
                    file.delete();
                    convertedConfig.save(new File(file.getParent(), file.getName().replace(strings[0], strings[26])));
                    plugin.getLogger().warning(strings[15] + file.getName() + strings[16]);
                }
            } catch (Exception e) {
                plugin.getLogger().warning(strings[6] + file.getName() + strings[16]);
                e.printStackTrace();
            }
        }
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x62;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char current = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 122;
                    break;
                case 4:
                    key = 107;
                    break;
                case 5:
                    key = 119;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }
}
