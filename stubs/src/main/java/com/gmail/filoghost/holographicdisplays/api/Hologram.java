// Stand-in for the HolographicDisplays plug-in's Hologram: keeps its location and text lines.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Hologram {
    private final Location location;
    final List<HologramLine> lines = new ArrayList<>();

    Hologram(Location location) {
        this.location = location;
    }

    public void appendTextLine(String text) {
        lines.add(new HologramLine(this, text));
    }

    public HologramLine getLine(int index) {
        return lines.get(index);
    }

    public void clearLines() {
        lines.clear();
    }

    /**
     * Only clears lines here; HolographicDisplays also despawns and unregisters the hologram.
     */
    public void delete() {
        lines.clear();
    }
}
