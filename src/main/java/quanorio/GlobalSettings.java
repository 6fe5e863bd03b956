/*
 * Reads one boolean flag, mob stacking, from the plugin's config when constructed and exposes it.
 */
package quanorio;

import org.bukkit.plugin.java.JavaPlugin;

public class GlobalSettings {
	
/**
 * Decoded once when the class loads, then used as the config path.
 */
private final static String configKey = decodeString(prepareChars(""));

private boolean mobStackingEnabled;

	public GlobalSettings(JavaPlugin plugin) {
		// Read once, so later config reloads are not seen; a missing key gives Bukkit's default of
		// false.
		mobStackingEnabled = plugin.getConfig().getBoolean(configKey);
	}
			
	public boolean isMobStackingEnabled() {
		return mobStackingEnabled;
	}
	
	private static char[] prepareChars(String s) {
    	char[] chars = s.toCharArray();
    	// One-character inputs get an extra XOR with 'V' before the positional pass.
    	if(chars.length < 2) {
    		chars[0] ^= 'V';
    	}
    	return chars;
    }
    
    // XORs each char with a key chosen by its position
    private static String decodeString(char[] c) {
    	int l = c.length;
    	for(int i=0; l>i; i++) {
    		c[i] ^= i%7 == 0 ? 'B' : i%7 == 1 ?
                '>' : i%7 == 2 ? '\u0011' : i%7 == 3 ?
                    'H' : i%7 == 4 ? '\t' : i%7 == 5 ?
                        '`' : 'V';
    	}
    	// Interned so equal decoded strings share one instance.
    	return new String(c).intern();
    }
}
