// Stand-in for the CMI plug-in's CMIHologram: a named hologram that keeps its location and lines.
package com.Zrips.CMI.Modules.Holograms;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;

public class CMIHologram {
    private final String name;
    private final Location location;
    private List<String> lines;

    public CMIHologram(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public void setLines(String... lines) {
        this.lines = Arrays.asList(lines);
    }
}
