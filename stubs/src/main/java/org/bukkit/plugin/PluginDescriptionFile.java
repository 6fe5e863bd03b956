// Stand-in for the Bukkit server API (org.bukkit.plugin): PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing key becomes the text "null" here; Bukkit rejects a file without name, version
        // or main.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        Map<String, Object> declared = (Map<String, Object>) map.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Object> entry : declared.entrySet()) {
                commands.put(entry.getKey(), entry.getValue() == null ? new LinkedHashMap<>() : (Map<String, Object>) entry.getValue());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
