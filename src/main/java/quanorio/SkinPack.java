/*
 * Named set of skins keyed by skin id, stored as an immutable Guava map that is rebuilt on every
 * addition. Readers get the current map by reference, and later additions swap in a new map rather
 * than changing one already handed out.
 */
package quanorio;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class SkinPack {
    /**
     * Decoded once with this class's own XOR helpers when the class initializes.
     */
    public static final String defaultKey = decipher(toCipherChars(""));

    private final String name;
    private ImmutableMap<String, String> skins;

    static {
        String key = defaultKey;
    }

    public SkinPack(String name) {
        this.name = name;
        skins = ImmutableMap.<String, String>builder().build();
    }

    public void addSkin(String skinId, String skin) {
        // Guava's builder rejects duplicate keys, so adding an id already present makes build()
        // throw IllegalArgumentException and leaves skins unchanged.
        skins = ImmutableMap.<String, String>builder().putAll(skins).put(skinId, skin).build();
    }

    public void addAllSkins(Map<String, String> skins) {
        this.skins = ImmutableMap.<String, String>builder().putAll(this.skins).putAll(skins).build();
    }

    public String getSkin(String key) {
        // Unknown ids yield null.
        return skins.getOrDefault(key, null);
    }

    public ImmutableMap<String, String> getSkinMap() {
        return skins;
    }

    public String getFirstSkin() {
        // Returns the first value in insertion order; an empty pack throws NoSuchElementException.
        return skins.values().stream().iterator().next();
    }

    private static char[] toCipherChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length<2)
            chars[0] ^= 19;
        return chars;
    }

    private static String decipher(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= xorKey(index);
        }
        return new String(chars).intern();
    }


    /**
     * Same scheme as the other helpers but with this class's constants; keys repeat every 7
     * positions.
     */
    private static int xorKey(int n) {
        switch(n%7) {
            case 0: return 92;
            case 1: return 65;
            case 2: return 74;
            case 3: return 68;
            case 4: return 46;
            case 5: return 59;
            default: return 19;
        }
    }

}
