// Stand-in for the Bukkit server API (org.bukkit.entity): Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
    Location getLocation();

    void setVelocity(Vector velocity);

    Vector getVelocity();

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

    boolean isGlowing();

    void setInvulnerable(boolean flag);

    boolean isInvulnerable();

    void setGravity(boolean gravity);

    boolean hasGravity();

    int getFireTicks();

    void setFireTicks(int ticks);
}
