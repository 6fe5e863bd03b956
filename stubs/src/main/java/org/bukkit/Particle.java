// Stand-in for the Bukkit server API (org.bukkit): Particle.
package org.bukkit;

public enum Particle {
    PORTAL, SMOKE_LARGE
}
