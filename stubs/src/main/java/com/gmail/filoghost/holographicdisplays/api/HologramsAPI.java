// Stand-in for the HolographicDisplays plug-in's HologramsAPI (not loaded on the stand-in server).
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

    public static Hologram createHologram(Plugin plugin, Location location) {
        return new Hologram(location);
    }
}
