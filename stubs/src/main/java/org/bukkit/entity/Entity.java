// Stand-in for the Bukkit server API (org.bukkit.entity): Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    UUID getUniqueId();

    EntityType getType();

    void remove();

    boolean isDead();

    boolean isValid();

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    void setGlowing(boolean flag);

    void setInvulnerable(boolean flag);

    void setGravity(boolean gravity);

    void setFireTicks(int ticks);
}
