// Stand-in for the Bukkit server (host side): a hostile mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

public class HostMonster extends HostLivingEntity implements Monster {
    public HostMonster(EntityType type, Location location) {
        super(type, location);
    }
}
