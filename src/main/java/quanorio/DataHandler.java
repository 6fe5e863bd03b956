/*
 * Wraps one YAML data file in the plugin folder. The bundled default is copied out of the jar when
 * the file is missing, and the file is loaded once. Typed getters read by path and return Bukkit's
 * defaults (0, null or false) for missing values.
 */
package quanorio;

import java.io.File;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataHandler {

    private final FileConfiguration config;

    public DataHandler(String fileName) {
        File file = new File(Core.getInstance().getDataFolder(), fileName);
        if (!file.exists()) {
            Core.getInstance().saveResource(fileName, false);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public Set<String> getKeys(String path) {
        // Lists direct children only; a path with no section makes getConfigurationSection return
        // null, and this line then throws NullPointerException.
        return getConfig().getConfigurationSection(path).getKeys(false);
    }

    public int getInt(String path) {
        return getConfig().getInt(path);
    }

    public String getString(String path) {
        return getConfig().getString(path);
    }

    public boolean getBoolean(String path) {
        return getConfig().getBoolean(path);
    }
}
