package quanorio.b;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

public class ArmorStandLocation {

    private UUID uuid;
    private ArmorStand armorStand;

    public ArmorStandLocation(Entity entity, ArmorStand armorStand) {
        // The lookup id comes from entity, so entity must be the stand itself for the later cast
        // to hold.
        this.uuid = entity.getUniqueId();
        this.armorStand = armorStand;
    }

    // The stand object goes stale when its chunk is reloaded: look it up again by its id.
    public ArmorStand getArmorStand() {
        if (uuid == null) {
            return null;
        }
        if (armorStand == null || !armorStand.isValid()) {
            // Null while the stand's chunk is unloaded.
            armorStand = (ArmorStand) Bukkit.getEntity(uuid);
        }
        return armorStand;
    }

    public void remove() {
        // After remove, getArmorStand always gives null.
        uuid = null;
        armorStand = null;
    }
}
