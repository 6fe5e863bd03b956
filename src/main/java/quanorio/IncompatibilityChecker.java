package quanorio;

import com.gmail.nossr50.mcMMO;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class IncompatibilityChecker {
	
	public static boolean hasMobHealthbar = false;
	private static final String[] STRINGS;

	// Builds the string table from the encoded data in chunks
	static {
		String[] decoded = new String[10];
		int index = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\u0006';
		int pos = -1;
		outer: while (true) {
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int state = -1;
			while (true) {
				String value = decode(prepare(chunk));
				switch (state) {
					case 0:
						decoded[index++] = value;
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							break;
						}
						STRINGS = decoded;
						break outer;
					default:
						decoded[index++] = value;
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							continue outer;
						}
						data = "";
						dataLength = "".length();
						chunkLength = '\f';
						pos = -1;
						break;
				}
				pos++;
				chunk = data.substring(pos, pos + chunkLength);
				state = 0;
			}
		}
	}

	public static void start(JavaPlugin plugin) {
		List<String> incompatiblePlugins = Arrays.asList(new String[] {STRINGS[8], STRINGS[6], STRINGS[4]});
		String foundPlugins = "";
		int pluginFound = 0;
		for (String pluginName : incompatiblePlugins) {
			if (Bukkit.getPluginManager().isPluginEnabled(pluginName)) {
				foundPlugins += pluginName + STRINGS[9];
				pluginFound++;
			}
		}
		if (pluginFound > 0) {
			plugin.getLogger().severe(STRINGS[0] + pluginFound + STRINGS[1]);
			plugin.getLogger().warning(STRINGS[7] + foundPlugins);
		}
		if (Bukkit.getPluginManager().isPluginEnabled(STRINGS[2])) {
			try {
				if (mcMMO.p.getGeneralConfig().getMobHealthbarEnabled()) {
					hasMobHealthbar = true;
					plugin.getLogger().severe(STRINGS[5]);
					plugin.getLogger().warning(STRINGS[3]);
				}
			} catch (Exception ex) {}
		}
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5d;
		}
		return chars;
	}

	// XORs each character with a key that cycles every 7 positions
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 87;
					break;
				case 4:
					key = 127;
					break;
				case 5:
					key = 11;
					break;
				default:
					key = 93;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
