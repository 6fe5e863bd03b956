/*
 * Loads each YAML file in one data-folder subfolder as a locale, keyed by its file name without
 * the extension. The getters serve color-translated strings from the locale chosen last.
 * readLocaleFiles and setLocale must run before any getter, because no locale is chosen at first.
 */
package quanorio;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LocaleHandler {

    private final Map<String, FileConfiguration> locales = new HashMap<>();
    private FileConfiguration locale;

    public LocaleHandler(JavaPlugin plugin) {
    }

    public void readLocaleFiles(JavaPlugin plugin, String folder) {
        for (File file : new File(plugin.getDataFolder(), folder).listFiles((dir, name) -> name.endsWith(".yml"))) {
            String name = file.getName();
            // Dropping the last four characters strips ".yml", so en.yml is stored as "en".
            locales.put(name.substring(0, name.length() - 4), YamlConfiguration.loadConfiguration(file));
        }
    }

    public void setLocale(String name) {
        if (locales.containsKey(name)) {
            // An unknown name leaves the current locale in place.
            locale = locales.get(name);
        }
    }

    public String getString(String key) {
        // The key is looked up in the chosen locale only; there is no fallback to another file.
        return ConfigValues.translateColors(locale.getString(key));
    }

    public String getString(String key, String def) {
        return ConfigValues.translateColors(locale.getString(key, def));
    }

    public List<String> getStringList(String key) {
        return ConfigValues.translateColorsList(locale.getStringList(key));
    }
}
