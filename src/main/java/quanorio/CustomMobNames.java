/*
 * Supplies display names for vanilla entity types. mob-names.yml in the plugin folder is copied
 * from the jar on first run and read once in the constructor. getName returns the entry keyed by
 * the enum constant's name, or, when there is none, the name in title case, e.g. CAVE_SPIDER gives
 * "Cave Spider".
 */
package quanorio;

import java.io.File;

import org.apache.commons.lang.WordUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomMobNames {

    private static final String FILE_NAME = "mob-names.yml";

    private final FileConfiguration names;

    public CustomMobNames(JavaPlugin plugin) {
        File file = new File(plugin.getDataFolder(), FILE_NAME);
        if (!file.exists()) {
            plugin.saveResource(FILE_NAME, false);
        }
        // Loaded once, so changes to the file are seen only by a new instance.
        names = YamlConfiguration.loadConfiguration(file);
    }

    public String getName(EntityType type) {
        return names.getString(type.name(), WordUtils.capitalizeFully(type.name().replace('_', ' ')));
    }
}
