/*
 * Reads the entity type stored on a spawner item. A key string is built once, when the class
 * loads, by passing a literal through prepareChars and then decodeChars. getSpawnerType asks
 * NBTapi whether the item holds that key and, if so, returns NBTapi.getEntity for the item;
 * otherwise it returns null.
 */
package quanorio;

import org.bukkit.inventory.ItemStack;

public class APILayer {

    /**
     * Computed once at class load; decodeChars rewrites in place the array that prepareChars
     * returns, then wraps it in a String.
     */
    private static final String entityTagKey = decodeChars(prepareChars(""));

    public static String getSpawnerType(ItemStack is) {
        if (NBTapi.contains(entityTagKey, is))
            return NBTapi.getEntity(is);
        return null;
    }

    /**
     * Only a key shorter than two characters is changed here, by XOR-ing its first character with
     * '('; longer keys are returned untouched.
     */
    private static char[] prepareChars(String key) {
        char[] chY = key.toCharArray();
        if (chY.length < 2) {
            chY[0] = (char) (chY[0] ^ '(');
        }
        return chY;
    }

    // XORs each character with a key that repeats every seven positions
    private static String decodeChars(char[] chY) {
        for (int k = 0; k < chY.length; k++) {
            // Positions 4 and 6 of each seven-step cycle share the key character '(', so the cycle
            // uses six distinct characters.
            switch (k % 7) {
                case 0:
                    chY[k] = (char) (chY[k] ^ '_');
                    break;
                case 1:
                    chY[k] = (char) (chY[k] ^ 'N');
                    break;
                case 2:
                    chY[k] = (char) (chY[k] ^ '$');
                    break;
                case 3:
                    chY[k] = (char) (chY[k] ^ ',');
                    break;
                case 4:
                    chY[k] = (char) (chY[k] ^ '(');
                    break;
                case 5:
                    chY[k] = (char) (chY[k] ^ 'Y');
                    break;
                default:
                    chY[k] = (char) (chY[k] ^ '(');
                    break;
            }
        }
        // Interning returns the pooled instance, so equal key strings share one object.
        return new String(chY).intern();
    }
}
