/*
 * Records whether each of three optional plug-ins is enabled. The flags stay false until
 * initialize fills them.
 */
package quanorio;

import org.bukkit.Bukkit;

public enum PluginDependency {

    ELITEMOBS("EliteMobs"),
    HOLOGRAMS("HolographicDisplays"),
    WILDSTACKER("WildStacker");

    private final String pluginName;
    private boolean loaded;

    PluginDependency(String pluginName) {
        this.pluginName = pluginName;
    }

    public static void initialize() {
        for (PluginDependency dependency : values()) {
            // This checks that the plug-in is enabled, so one that is loaded but disabled counts
            // as absent.
            dependency.loaded = Bukkit.getPluginManager().isPluginEnabled(dependency.pluginName);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }
}
