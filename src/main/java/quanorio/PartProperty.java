package quanorio;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.advancedplugins.heads.api.AdvancedHeadsAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class PartProperty {

    private String partName;
    private ImmutableMap<PartType, PartOffset> offsets;
    private ImmutableMap<PartArmorType, ItemProperty> items;
    private boolean visible;
    private boolean mini;
    private boolean returnToOriginalPose;

    public PartProperty(String partName, ConfigurationSection section, EntityBase entityBase) {

        this.partName = partName;
        this.visible = section.getBoolean(strings[15]);
        this.mini = section.getBoolean(strings[8]);
        this.returnToOriginalPose = !section.isSet(strings[5]);
        cacheOffsets(section);
        cacheItemProperties(section, entityBase);
    }

    public boolean shouldReturnToOriginalPose() {
        return returnToOriginalPose;
    }

    public boolean isMini() {
        return mini;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getPartName() {
        return partName;
    }

    public ItemProperty getItem(PartArmorType slot) {
        return items.get(slot);
    }

    public PartOffset getOffset(PartType partType) {
        return offsets.get(partType);
    }

    private void cacheItemProperties(ConfigurationSection section, EntityBase base) {
        Map<PartArmorType, ItemProperty> tmp = new HashMap<>();

        for (PartArmorType armorType : PartArmorType.values()) {
            tmp.put(armorType, getProperty(armorType, section, base));
        }

        this.items = ImmutableMap.copyOf(tmp);
    }

    public ItemProperty getProperty(PartArmorType armorType, ConfigurationSection section, EntityBase base) {

        String full = section.getString(armorType.name().toLowerCase(Locale.ROOT) + strings[13]);
        ItemProperty property = new ItemProperty(null, base);

        if (full == null) {
            return property;
        }

        if (full.contains(strings[2])) {
            String[] data = full.toLowerCase(Locale.ROOT).split(" ");

            for (String dataString : data) {

                String[] info = dataString.split("");
                String key = info[0];

                if (key.equals(strings[2])) {
                    property.setMaterial(ASManager.matchMaterial(info[1].toUpperCase(Locale.ROOT), 1, Integer.parseInt((String) ASManager.extractFromDataArray(full, strings[9], "", ""))).getType());
                } else if (key.equals(strings[9])) {
                    property.setDamage(Integer.parseInt(info[1]));
                } else if (key.equals(strings[6])) {
                    property.setColor(info[1]);
                } else if (key.equals(strings[16])) {
                    property.setCustomModelData(Integer.parseInt(info[1]));
                } else if (key.equals(strings[12])) {
                    property.setOwner(info[1]);
                } else {
                    if (key.equals(strings[3])) {
                        property.setOwner(AdvancedHeadsAPI.getCachedHead(Integer.parseInt(info[1])).getBase64());
                    } else {
                        Bukkit.getLogger().info(strings[14] + info[0] + strings[1] + armorType.name() + strings[7]);
                    }
                }
            }

            return property;
        }
        property.setOwner(full);
        return property;
    }

    private void cacheOffsets(ConfigurationSection section) {
        Map<PartType, PartOffset> tmp = new HashMap<>();

        for (PartType type : PartType.values()) {
            tmp.put(type, getOffset((type), section));
        }

        this.offsets = ImmutableMap.copyOf(tmp);
    }

    public static PartOffset getOffset(PartType partType, ConfigurationSection section) {

        PartOffset offset = new PartOffset();

        if (partType.equals(PartType.BODY)) {
            offset.setX(section.getDouble(strings[10]));
            offset.setY(section.getDouble(strings[0]));
            offset.setZ(section.getDouble(strings[11]));
            return offset;
        }

        String origin = section.getString(partType.name().toLowerCase(Locale.ROOT) + strings[4]);

        if(origin != null) {

            String[] info = origin.split("");
            offset.setX(Double.parseDouble(info[0]));
            offset.setY(Double.parseDouble(info[1]));
            offset.setZ(Double.parseDouble(info[2]));
        }
        return offset;
    }

    public ImmutableMap<PartType, PartOffset> getOffsetMap() {
        return offsets;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[17];
        int index = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 3;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 28;
                    break;
                case 4:
                    key = 123;
                    break;
                case 5:
                    key = 65;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
