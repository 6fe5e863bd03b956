/*
 * Typed getters over the plugin's real config. Each one returns the stored value if the path
 * exists. Otherwise it writes the supplied default to that path, saves, reloads and returns the
 * default, so the first read of a missing key creates it. String results pass through '&'
 * colour-code translation on both paths. save writes through Core.saveRealConfig before reloading
 * the plugin config.
 */
package quanorio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigValues
{

	public static void save()
	{
		Core.saveRealConfig();
		Core.getInstance().reloadConfig();
	}

	public static void reload()
	{
		Core.getInstance().reloadConfig();
	}

	public static String getString(final String id, final String default0)
	{
		access(id);
		final FileConfiguration realconfig = Core.getRealConfig();
		if (realconfig.contains(id)) return translateColors(realconfig.getString(id));
		// The raw default, with its '&' codes, is what gets stored; only the returned copy is
		// translated.
		realconfig.set(id, default0);
		// Each missing key costs a full save and reload; later calls find the key and skip this
		// branch.
		save();
		return translateColors(default0);
	}

	public static List<String> getStringList(final String id, final List<String> default0)
	{
		access(id);
		final FileConfiguration realconfig = Core.getRealConfig();
		if (realconfig.contains(id)) return translateColorsList(realconfig.getStringList(id));
		realconfig.set(id, default0);
		save();
		return translateColorsList(default0);
	}

	public static int getInt(final String id, final int default0)
	{
		access(id);
		final FileConfiguration realconfig = Core.getRealConfig();
		if (realconfig.contains(id))
		{
			return realconfig.getInt(id);
		} else
		{
			realconfig.set(id, default0);
			save();
			return default0;
		}
	}

	public static boolean getBoolean(final String id, final boolean default0)
	{
		access(id);
		final FileConfiguration realconfig = Core.getRealConfig();
		if (realconfig.contains(id))
		{
			return realconfig.getBoolean(id);
		} else
		{
			realconfig.set(id, default0);
			save();
			return default0;
		}
	}

	private static void access(final String id)
	{
	}

	public static String translateColors(final String msg)
	{
		// Bukkit replaces '&' followed by a valid colour or format code character with the
		// section-sign code; any other '&' is left as is.
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public static List<String> translateColorsList(final List<String> msg)
	{
		// A new list in the same order is returned; the input list is not changed.
		final List<String> ret = new ArrayList<>();
		final Iterator<String> iterator = msg.iterator();
		while (iterator.hasNext())
		{
			ret.add(translateColors(iterator.next()));
		}
		return ret;
	}
}
