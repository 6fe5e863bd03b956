// Stand-in for the Bukkit server API (org.bukkit.block): BlockFace.
package org.bukkit.block;

public enum BlockFace {
    DOWN(0, -1, 0);

    private final int modX;
    private final int modY;
    private final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }
}
