// Stand-in for the Bukkit server API (org.bukkit): Color.
package org.bukkit;

/**
 * Packed RGB only, without Bukkit's named colors or channel getters.
 */
public final class Color {
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        if ((rgb >> 24) != 0) {
            throw new IllegalArgumentException("Extraneous data in: " + rgb);
        }
        return new Color(rgb);
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Color && ((Color) obj).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }
}
