// Stand-in for the HolographicDisplays plug-in's HologramLine: one text line of a Hologram.
package com.gmail.filoghost.holographicdisplays.api;

public class HologramLine {
    private final Hologram hologram;
    private final String text;

    HologramLine(Hologram hologram, String text) {
        this.hologram = hologram;
        this.text = text;
    }

    public void removeLine() {
        hologram.lines.remove(this);
    }
}
