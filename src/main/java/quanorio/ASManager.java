/*
 * Static helpers for a Bukkit plugin: version-aware material and item lookup, particle playback
 * through reflection, number formatting and key/value parsing. Every literal the class needs comes
 * from the private strings table. The first static block fills that table before the second builds
 * the color-prefix and name-replacement maps from it, so the two blocks must stay in this order.
 * On servers newer than 1.12 R1, matchMaterial uses both maps to rewrite a name before looking it
 * up.
 */
package quanorio;

import quanorio.MinecraftVersion;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ASManager 
{
	/**
	 * True when the material's enum name ends with the suffix held in strings[50].
	 */
	public static boolean isSpawner(final Material mat) 
	{
		return mat.name().endsWith(strings[50]);
	}
	
	/**
	 * Maps a data value from 0 to 15 to the prefix that addColor puts in front of a name.
	 */
	private static HashMap<Integer, String> colorCodes;
	/**
	 * Maps exact material names, compared case-insensitively, to the names matchMaterial
	 * substitutes for them.
	 */
	private static HashMap<String, String> replacements;
	public static boolean debug = false;
	public static boolean controlFlag, toggle;
	
	public static Material getMaterial(String name)
	{
		try
		{
			// After 1.12 R1, a legacy-name match is tried first and the modern lookup is used only
			// if it gives null. Older servers return their single lookup, null included. Any
			// exception is printed and turns into null.
			Material m = MinecraftVersion.getVersionNumber() > MinecraftVersion.MC1_12_R1.getVersionId() ? Material.matchMaterial(name, true) : Material.matchMaterial(name);
			if (m != null || MinecraftVersion.getVersionNumber() <= MinecraftVersion.MC1_12_R1.getVersionId())
				return m;
			
			return Material.matchMaterial(name);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}		
	}
	
	public static void playEffect(String particle, int offset, int num, Location loc)
	{
		// Version numbers below 1130 take the reflective Spigot path first. If it fails, the
		// method logs and returns, except in debug mode, where it falls through to the newer path
		// below.
		if (MinecraftVersion.getVersionNumber() < 1130)
		{
			try
			{
				Class<?> enumParticle = Class.forName(strings[52]);
				Object particleEnum = Enum.valueOf((Class<Enum>) enumParticle, particle);
				Class<?> spigotClass = loc.getWorld().spigot().getClass();
				Class<?>[] params = {Location.class, enumParticle, int.class, int.class, float.class, float.class, float.class, float.class, int.class, int.class};
				// MappingRemapper receives the exact ten-parameter list, so the array above must
				// match the target signature.
				Method method = spigotClass.getMethod(MappingRemapper.remapMethod(strings[48], spigotClass, params), params);
				if (!method.isAccessible())
					method.setAccessible(true);
				method.invoke(loc.getWorld().spigot(), loc, particleEnum, 0, 0, offset, offset, offset, 0.0F, num, 32);
				return;
			}
			catch (Exception ex)
			{
				Core.getInstance().getLogger().info(strings[10] + particle + strings[12]);
				if (!debug)
					return;
			}
		}
		
		try
		{
			Class<?> enumParticle = Class.forName(strings[42]);
			Object particleEnum = Enum.valueOf((Class<Enum>) enumParticle, particle);
			// The newer path looks up a seven-parameter world method and passes the same offset
			// for all three axes.
			Method method = loc.getWorld().getClass().getMethod(strings[60], enumParticle, Location.class, int.class, double.class, double.class, double.class, double.class);
			if (!method.isAccessible())
				method.setAccessible(true);
			method.invoke(loc.getWorld(), particleEnum, loc, num, offset, offset, offset, 0.0F);
		}
		catch (Exception ex)
		{
			Core.getInstance().getLogger().info(strings[10] + particle + strings[12]);
		}
	}
	
	/**
	 * Filled once by the static block below with 68 entries, so every index read in this class
	 * must stay between 0 and 67.
	 */
	private static final String[] strings;
	
	static 
	{
		String[] decryptedStrings = new String[68];
		
		int index = 0;
		
		String string = "";
		
		int stringLength = string.length();
		
		// The first block of the first source has a fixed length of 8. Every later block length is
		// read from the character at pos, just before that block.
		int read = 8;
		int pos = -1;
		
		// every block after the first is preceded by a character holding its length
		outer:
		while (true)
		{
			pos++;
			String block = string.substring(pos, pos + read);
			
			int mode = -1;
			while (true)
			{
				char[] charArray = toXorChars(block);
				String decoded = decodeXor(charArray);
				
				// Mode -1 marks blocks from the first source and mode 0 blocks from the second.
				// Once the first source is used up, string is reloaded and the first block length
				// becomes 14. Mode then stays 0 until the second source ends.
				switch (mode)
				{
					case 0:
						decryptedStrings[index++] = decoded;
						if ((pos += read) >= stringLength) // end of the second string
							break outer;
						read = string.charAt(pos);
						break;
					default:
						decryptedStrings[index++] = decoded;
						if ((pos += read) < stringLength)
						{
							read = string.charAt(pos);
							continue outer;
						}
						// get ready to decrypt the next string
						string = "";
						stringLength = string.length();
						read = 14;
						pos = -1;
						break;
				}
				
				// Steps past the length character so the next block starts right after it.
				pos++;
				block = string.substring(pos, pos + read);
				mode = 0;
			}
		}
		
		strings = decryptedStrings;
	}
	
	static 
	{
		colorCodes = new HashMap<>();
		replacements = new HashMap<>();
		
		if (colorCodes.isEmpty())
		{
			colorCodes.put(0, strings[57]);
			colorCodes.put(1, strings[16]);
			colorCodes.put(2, strings[32]);
			colorCodes.put(3, strings[63]);
			colorCodes.put(4, strings[38]);
			colorCodes.put(5, strings[33]);
			colorCodes.put(6, strings[13]);
			colorCodes.put(7, strings[39]);
			colorCodes.put(8, strings[1]);
			colorCodes.put(9, strings[4]);
			colorCodes.put(10, strings[44]);
			colorCodes.put(11, strings[22]);
			colorCodes.put(12, strings[61]);
			colorCodes.put(13, strings[18]);
			colorCodes.put(14, strings[11]);
			colorCodes.put(15, strings[30]);
		}
		
		if (replacements.isEmpty())
		{
			replacements.put(strings[25], strings[55]);
			replacements.put(strings[67], strings[49]);
			replacements.put(strings[23], strings[2]);
			replacements.put(strings[0], strings[36]);
			replacements.put(strings[62], strings[14]);
			replacements.put(strings[15], strings[21]);
			replacements.put(strings[7], strings[26]);
			replacements.put(strings[45], strings[17]);
			replacements.put(strings[47], strings[3]);
			replacements.put(strings[24], strings[41]);
			replacements.put(strings[66], strings[8]);
			replacements.put(strings[6], strings[37]);
			replacements.put(strings[65], strings[27]);
			replacements.put(strings[46], strings[54]);
		}
	}
	
	private static boolean startsWithColor(String itemName)
	{
		for (String color : colorCodes.values()) 
		{
			boolean startsWith = itemName.startsWith(color);
			if (debug)
				return startsWith;
			if (startsWith) 
				return true;
		}
	    
	    return false;
	}
	
	/**
	 * A data value with no entry, such as 16, returns the name unchanged.
	 */
	private static String addColor(String itemName, int color)
	{
	    String colorCode = colorCodes.get(color);
	    return colorCode == null ? itemName : colorCode + "" + itemName;
	}
	
	/**
	 * True when the name contains any of nine markers, which decides whether matchMaterial adds a
	 * color prefix.
	 */
	private static boolean canAddColor(String itemName)
	{
	    return itemName.contains(strings[20]) || itemName.contains(strings[31]) || itemName.contains(strings[58]) || itemName.contains(strings[28]) 
	    		|| itemName.contains(strings[51]) || itemName.contains(strings[9]) || itemName.contains(strings[19]) || itemName.contains(strings[53])
	    		|| itemName.contains(strings[29]);
	}
	
	public static ItemStack matchMaterial(String materialString, int amount, int data)
	{
		return matchMaterial(materialString, amount, data, false, true);
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack matchMaterial(String materialString, int amount, int data, boolean legacyName, boolean logErrors)
	{
		boolean legacyVersion = MinecraftVersion.getVersionNumber() <= MinecraftVersion.MC1_12_R1.getVersionId();
		if (!legacyVersion)
		{
			// On newer servers, a name with this prefix has the prefix swapped unless it contains
			// one of four excluded markers.
			if (materialString.startsWith(strings[43]))
			{
				if (!materialString.contains(strings[5]) && !materialString.contains(strings[40]) && !materialString.contains(strings[64]) && !materialString.contains(strings[59]))
				{
					materialString = materialString.replace(strings[43], strings[34]);
				}
			}
			
			boolean colorable = false;
			boolean decided = false;
			// Only the first case-insensitive key match is replaced.
			for (Map.Entry<String, String> entry : replacements.entrySet())
			{
				boolean matches = entry.getKey().equalsIgnoreCase(materialString);
				if (debug)
				{
					colorable = matches;
					decided = true;
					break;
				}
				if (matches)
				{
					materialString = entry.getValue();
					break;
				}
			}
			
			if (!decided)
				colorable = canAddColor(materialString);
			
			// For example, with data 14, a colorable name that has no prefix yet gets colorCodes
			// entry 14 put in front.
			if (colorable && !startsWithColor(materialString))
				materialString = addColor(materialString, data);
		}
		
		try 
		{
			Material material = legacyName ? Material.matchMaterial(materialString, true) : Material.matchMaterial(materialString);
			// Only legacy servers take the data value as a byte. Newer servers carry it in the
			// name through the color prefix.
			return legacyVersion ? new ItemStack(material, amount, (byte)data) : new ItemStack(material, amount);
		}
		catch (Exception ex)
		{
			// A failure on a legacy server or on the retry logs if logErrors is set and returns
			// null. Otherwise the call retries once with legacyName true, rerunning the rewrites
			// on the already rewritten name.
			if (legacyName || legacyVersion)
			{
				if (logErrors)
				{
	            	Core.getInstance().getLogger().info(strings[35] + materialString + strings[56]);
					ex.printStackTrace();
				}
				return null;
			}
			
			return matchMaterial(materialString, amount, data, true, logErrors);
		}
	}
	
	public static String format(long num)
	{
		// Uses the default locale's grouping, so 1234567 gives "1,234,567" in an English locale.
		return NumberFormat.getInstance().format(num) + "";
	}
	
	public static Object extractFromDataArray(String data, String key, String def, String separator)
	{
		// Splits entries on single spaces and each entry once on separator, which String.split
		// treats as a regex. The first case-insensitive key match wins. For example, "level:3
		// type:ZOMBIE" with key "TYPE" and ":" returns "ZOMBIE"; with no match it returns def.
		for (String entry : data.split(" "))
		{
			String[] pair = entry.split(separator, 2);
			if (pair.length == 2 && pair[0].equalsIgnoreCase(key))
				return pair[1];
		}
		return def;
	}
	
	private static char[] toXorChars(String str)
	{
		char[] charArray = str.toCharArray();
		// A single-character block gets one extra XOR before decodeXor applies its positional key.
		if (charArray.length < 2)
			charArray[0] ^= 4 ^ 94;
		
		return charArray;
	}
	
	private static String decodeXor(char[] charArray)
	{
		for (int i = 0, len = charArray.length; i < len; i++)
		{
			int key = 0;
			
			// The key repeats every seven characters, so index 8 uses case 1 and key 99. The
			// decoded result is interned.
			switch (i % 7)
			{
				case 0: 
					key = 25;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 1;
					break;
				case 3: 
					key = 82;
					break;
				case 4:
					key = 110;
					break;
				case 5:
					key = 3;
					break;
				case 6:
					key = 90;
					break;
			}
			
			charArray[i] ^= key;
		}
		
		return new String(charArray).intern();
	}
}
