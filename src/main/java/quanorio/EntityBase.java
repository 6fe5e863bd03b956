/*
 * Loads one mob definition from a YAML configuration into immutable caches. init clears every
 * cache, then builds the default skin pack, the part map and the flag map from config sections,
 * creates an AnimationCache from the same config and this object, and finally takes the largest
 * horizontal body offset over the parts. The flag getters read the flag map and fall back to each
 * flag's own default. Config paths and fallback keys come from the strings table, which the static
 * initializer fills once at class load. The caches are never changed in place; setters and
 * cacheSkins build a new map and swap it in.
 */
package quanorio;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import quanorio.MinecraftVersion;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public class EntityBase {

	/**
	 * Keyed by each part's config key; copied from a LinkedHashMap, so iteration keeps the order
	 * of the config file.
	 */
	private ImmutableMap<String, PartProperty> parts;
	private ImmutableMap<EntityBaseFlag, EntityBaseFlagValue> flags;
	/**
	 * Starts empty in init; each cacheSkins call adds one pack, and the default pack is stored
	 * under strings[11].
	 */
	private ImmutableMap<String, SkinPack> skinPacks;
	private AnimationCache animations;
	private String skinKey = null;
	private boolean customAI = false;
	/**
	 * Only updateMaxPartOffset raises this, and init does not reset it, so a repeated init can
	 * never lower the value.
	 */
	private double maxPartOffset = 0d;
	/**
	 * Filled by the static initializer; entries serve as config paths, sound fallbacks, a log
	 * prefix and the default skin pack name.
	 */
	private static final String[] strings;
	private String name;
	private File file;
	private FileConfiguration config;

	public EntityBase(String name, FileConfiguration config) {
		this.name = name;
		this.config = config;
		init();
	}

	/**
	 * Order matters: skinPacks must be an empty map before cacheSkins copies from it, and parts
	 * must exist before updateMaxPartOffset iterates them.
	 */
	public void init() {
		parts = null;
		flags = null;
		int flowState = marker;
		skinPacks = ImmutableMap.<String, SkinPack>builder().build();
		animations = null;
		cacheSkins(this.config); // cache default skin pack
		cacheParts(this.config);
		cacheFlags(this.config);
		// Built after parts and flags because it receives this object while they are already
		// cached.
		this.animations = new AnimationCache(this.config, this);
		updateMaxPartOffset();
		if (flowState != 0) {
			CreatorMenu.toggle = !CreatorMenu.toggle;
		}
	}

	public AnimationCache getAnimations() {
		return animations;
	}

	public PartProperty getPart(String key) {
		return parts.get(key);
	}

	public Object getBaseFlag(EntityBaseFlag flag) {
		EntityBaseFlagValue value = flags.get(flag);
		if (value == null) {
			return null;
		}
		return value.getObject();
	}

	/**
	 * Picks the new or old SoundType pattern by MinecraftVersion.isNew, fills it with the
	 * configured sound key and looks up the Sound enum; on old versions a key equal to strings[0],
	 * ignoring case, is first replaced by strings[4].
	 */
	public Sound getSound(SoundType type) {
		String key = getSounds();
		String name;
		if (key.equalsIgnoreCase(EntityBase.strings[0]) && !MinecraftVersion.isNew()) {
			key = EntityBase.strings[4];
		}
		if (MinecraftVersion.isNew()) {
			name = type.getNewFormat();
		} else
			name = type.getOldFormat();
		// Locale.ROOT keeps the uppercase enum name independent of the server's default locale.
		name = String.format(name, key).toUpperCase(Locale.ROOT);
		try {
			return Sound.valueOf(name);

		} catch (Exception e) {
			// A failed name ending in strings[1] gets one retry with the strings[2] pattern and
			// returns null without logging; any other failure is logged and returns null.
			if(name.endsWith(EntityBase.strings[1])){
			try {
				return Sound.valueOf(
						String.format(EntityBase.strings[2], key).toUpperCase(Locale.ROOT));
			} catch (Exception e1) {
				return null;
			}
			}
			CustomEntityHandler.getCustomEntityHandler().getPluginInstance().getLogger()
					.warning(EntityBase.strings[9] + name);
			return null;
		}
	}

	public ImmutableMap<String, PartProperty> getParts() {
		return parts;
	}

	public String getName() {
		return name;
	}

	/**
	 * The value is printed and then parsed, so an Integer 20 or a String "20" both give 20, while
	 * a Double 20.0 prints as "20.0" and makes parseInt throw NumberFormatException.
	 */
	public int getHealth() {
		return Integer.parseInt(getOrDefault(EntityBaseFlag.HEALTH) + "");
	}

	public Double getDamage() {
		return Double.parseDouble(getOrDefault(EntityBaseFlag.DAMAGE) + "");
	}

	public boolean isHostile() {
		return (boolean) getOrDefault(EntityBaseFlag.HOSTILE);
	}

	public boolean isWalkingOnlyAnimation() {
		return (boolean) getOrDefault(EntityBaseFlag.ANIMATEONWALKING);
	}

	public int getAnimationFrequency() {
		return Integer.parseInt(getOrDefault(EntityBaseFlag.ANIMATIONSMOOTHNESS) + "");
	}

	public int getAnimationSpeed() {
		return Integer.parseInt(getOrDefault(EntityBaseFlag.ANIMATIONSPEED) + "");
	}

	public Double getNameTagHeight() {
		return Double.parseDouble(getOrDefault(EntityBaseFlag.NAMETAGHEIGHT) + "");
	}

	/**
	 * A flag absent from the config yields flag.getDef(); a present flag whose value had an
	 * unsupported type yields getObject's fallback of 0.
	 */
	private Object getOrDefault(EntityBaseFlag flag) {
		EntityBaseFlagValue value = flags.get(flag);
		if (value == null) {
			return flag.getDef();
		}
		return value.getObject();
	}

	/**
	 * No MOBTYPE flag gives SILVERFISH; otherwise Bukkit's fromName resolves the printed value and
	 * returns null for unknown names.
	 */
	public EntityType getMobType() {
		if (getBaseFlag(EntityBaseFlag.MOBTYPE) == null)
			return EntityType.SILVERFISH;
		return EntityType.fromName(getBaseFlag(EntityBaseFlag.MOBTYPE) + "");
	}

	public String getSounds() {
		return (String) getOrDefault(EntityBaseFlag.SOUNDS);
	}

	public String getSkin(String skin) {
		return getSkin(skin, EntityBase.strings[11]);
	}

	public boolean isSkinPack(String skinPack) {
		return skinPacks.containsKey(skinPack);
	}

	/**
	 * Any exception, such as a missing pack (a null get followed by a dereference) or a failing
	 * getSkin, returns strings[11].
	 */
	public String getSkin(String skin, String skinPack) {
		try {
			return skinPacks.get(skinPack).getSkin(skin);
		} catch (Exception e) {
			return EntityBase.strings[11];
		}
	}

	public ImmutableMap<String, SkinPack> getSkinPacks() {
		return skinPacks;
	}

	public ImmutableMap<String, String> getSkinMap() {
		return getSkinMap(EntityBase.strings[11]);
	}

	/**
	 * Unlike getSkin there is no guard, so an unknown pack name throws NullPointerException.
	 */
	public ImmutableMap<String, String> getSkinMap(String skinPack) {
		return skinPacks.get(skinPack).getSkinMap();
	}

	// config parsing

	private void cacheParts(FileConfiguration cfg) {
		int flowState = marker;
		// Each direct child key of section strings[3] becomes a PartProperty built from the
		// section at strings[7] plus the key; requireNonNull throws if that path is not a section,
		// and a missing strings[3] section leaves parts empty.
		Map<String, PartProperty> temp = new LinkedHashMap<>();
		if (cfg.isConfigurationSection(EntityBase.strings[3])) {
			for (String key : Objects.requireNonNull(cfg.getConfigurationSection(EntityBase.strings[3]))
					.getKeys(false)) {
				temp.put(key, new PartProperty(key, Objects.requireNonNull(cfg.getConfigurationSection(
						EntityBase.strings[7] + key)), this));
				if (flowState != 0) {
					return;
				}
			}
		}
		parts = ImmutableMap.copyOf(temp);
	}

	private void cacheFlags(FileConfiguration cfg) {
		int flowState = marker;
		// Unlike parts and skins, section strings[8] is required; requireNonNull throws
		// NullPointerException if it is absent.
		Map<EntityBaseFlag, EntityBaseFlagValue> temp = new HashMap<>();
		for (String key : Objects.requireNonNull(cfg.getConfigurationSection(EntityBase.strings[8]))
				.getKeys(false)) {
			// Keys are uppercased and matched with valueOf, so an unknown flag name throws
			// IllegalArgumentException and aborts init; the value is read from strings[6] plus the
			// key.
			temp.put(EntityBaseFlag.valueOf(key.toUpperCase(Locale.ROOT)),
					new EntityBaseFlagValue().setValue(cfg.get(EntityBase.strings[6] + key)));
			if (flowState != 0) {
				return;
			}
		}
		flags = ImmutableMap.copyOf(temp);
	}

	public void cacheSkins(ConfigurationSection cfg) {
		cacheSkins(cfg, EntityBase.strings[11]);
	}

	public void cacheSkins(ConfigurationSection cfg, String packName) {
		int flowState = marker;
		// Reads each child key of strings[5], with its value from strings[10] plus the key via
		// getString; a missing section still registers an empty pack under packName.
		Map<String, String> skinMap = new HashMap<>();
		if (cfg.isConfigurationSection(EntityBase.strings[5])) {
			for (String key : Objects.requireNonNull(cfg.getConfigurationSection(EntityBase.strings[5]))
					.getKeys(false)) {
				skinMap.put(key, cfg.getString(EntityBase.strings[10] + key));
				if (flowState != 0) {
					break;
				}
			}
		}
		SkinPack pack = new SkinPack(packName);
		pack.addAllSkins(skinMap); // cache skins
		// Guava's builder rejects duplicate keys, so calling cacheSkins twice with the same
		// packName throws IllegalArgumentException.
		skinPacks = ImmutableMap.<String, SkinPack>builder().putAll(skinPacks).put(packName, pack).build();
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getMobFile() {
		return file;
	}

	/**
	 * Saves the current config to the file, then replaces it with a fresh load; errors are only
	 * printed, and the caches keep their old contents until init runs again on the new config.
	 */
	public void reloadFile() {
		if (config != null) {
			try {
				config.save(getMobFile());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		this.config = new YamlConfiguration();
		try {
			config.load(this.file);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public boolean containsFlag(EntityBaseFlag flag) {
		return flags.containsKey(flag);
	}

	public void setHostile(boolean hostile) {
		// HOSTILE is removed first because the builder would throw on a second HOSTILE entry.
		Map<EntityBaseFlag, EntityBaseFlagValue> temp = Maps.newHashMap(flags);
		temp.remove(EntityBaseFlag.HOSTILE);
		flags = ImmutableMap.<EntityBaseFlag, EntityBaseFlagValue>builder().putAll(temp)
				.put(EntityBaseFlag.HOSTILE, new EntityBaseFlagValue().setValue(hostile)).build();
	}

	public boolean isCustomAI() {
		return customAI;
	}

	public void setCustomAI(boolean customAI) {
		this.customAI = customAI;
	}

	public double getMaxPartOffset() {
		return maxPartOffset;
	}

/**
 * Takes the largest absolute x or z of every part's BODY offset and ignores y; for example,
 * offsets (1.5, 0, -2) and (0.5, 0, 1) give 2.0.
 */
private void updateMaxPartOffset(){
		int flowState = marker;
		for(PartProperty part: parts.values()){
			PartOffset offset = part.getOffset(PartType.BODY);
			double x = Math.abs(offset.getX());
			double z = Math.abs(offset.getZ());
			if(x > maxPartOffset){
				maxPartOffset = x;
			}
			if(z > maxPartOffset){
				maxPartOffset = z;
			}
			if(flowState != 0){
				break;
			}
		}
}
	/**
	 * XORs each character with a seven-value key chosen by index mod 7, changing the passed array
	 * in place, and interns the result.
	 */
	private static String xorDecode(char[] encd) {
		char[] chArray = encd;
		for (int i = 0; i < encd.length; i++) {

			chArray[i] ^= i % 7 == 0 ? 0x0F
					: i % 7 == 1 ? 0x2C
							: i % 7 == 2 ? 0x0A
									: i % 7 == 3 ? 0x09
											: i % 7 == 4 ? 0x57
													: i % 7 == 5 ? 0x31 : 0x0F;

		}
		return new String(chArray).intern();
	}

	public static int marker;

	/**
	 * A one-character input is first XORed with 15, the same value xorDecode uses at index 0, so
	 * the two cancel and the character comes back unchanged.
	 */
	private static char[] toXorChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length < 2) {
			arr[0] ^= 15;
		}
		return arr;
	}

	static {
		// Reads each encoded part as chunks: the first chunk length is c, the character right
		// after each chunk gives the next length, and ++x skips over it. Chunks from both parts
		// fill the twelve slots in order.
		String[] s = new String[12];
		int i = 0;
		char c = 6;
		String str = "";
		int len = str.length();
		int x = -1;
		boolean secondPart = false;
		while (true) {
			String strC = str.substring(++x, x + c);
			s[i++] = xorDecode(toXorChars(strC));
			if ((x += c) < len) {
				c = str.charAt(x);
				continue;
			}
			if (secondPart) {
				break;
			}
			// continue with the second encoded part
			secondPart = true;
			str = "";
			len = str.length();
			c = 6;
			x = -1;
		}
		strings = s;
	}

}
