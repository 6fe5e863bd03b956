/*
 * Marks each mob that EliteMobs spawns by attaching Bukkit metadata owned by the Core plugin
 * instance, with a key and stored value that are the same string. Code can later test for it with
 * hasMetadata on that key. FixedMetadataValue lives only in memory, so the mark does not survive a
 * server restart.
 */
package quanorio;

import com.magmaguy.elitemobs.api.EliteMobSpawnEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * EliteMobs support
 *
 */
public class EliteMobsSupport implements Listener {

    public static boolean toggled;

    /**
     * Built once at class load with the same per-index XOR routine as the other classes, using
     * this class's own seven keys.
     */
    private static final String metadataKey = unscramble(scramble(""));

    @EventHandler
    public void onEliteSpawn(EliteMobSpawnEvent e) {
        boolean check = toggled;
        // Setting the key again for the same plugin replaces the earlier value rather than adding
        // a second one.
        e.getEntity().setMetadata(metadataKey, new FixedMetadataValue(Core.getInstance(), metadataKey));
        if(check)
            CreatorMenu.toggled = !CreatorMenu.toggled;
    }

    private static char[] scramble(String s) {
        char[] charArray = s.toCharArray();

        if (charArray.length < 2) {
            charArray[0] ^= 1;
        }

        return charArray;
    }

    /**
     * Each char is XORed in place with the key chosen by its index modulo 7, and the result is
     * interned.
     */
    private static String unscramble(char[] charArray) {
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 40;
                    break;
                case 4:
                    key = 101;
                    break;
                case 5:
                    key = 80;
                    break;
                default:
                    key = 1;
                    break;
            }
            charArray[i] ^= key;
        }

        return new String(charArray).intern();
    }
}
