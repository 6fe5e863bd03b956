// Stand-in for the Bukkit server (host side): a living entity.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds health within a maximum that setHealth enforces and setMaxHealth clamps to, plus
 * equipment, AI and pickup flags, and a potion list in which adding an effect first drops any of
 * its type. The killer comes only from a last damage cause dealt by a player.
 */
public class HostLivingEntity extends HostEntity implements LivingEntity {
    private final EntityEquipment equipment = new HostEquipment();
    private final List<PotionEffect> effects = new ArrayList<>();
    private double maxHealth = 20;
    private double health = 20;
    private EntityDamageEvent lastDamageCause;
    private boolean ai = true;
    private boolean canPickupItems;

    public HostLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
        }
        this.health = health;
    }

    @Override
    public void setMaxHealth(double health) {
        this.maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    // the player whose damage came last
    @Override
    public Player getKiller() {
        if (lastDamageCause instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) lastDamageCause).getDamager() instanceof Player) {
            return (Player) ((EntityDamageByEntityEvent) lastDamageCause).getDamager();
        }
        return null;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        this.lastDamageCause = event;
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return effects.add(effect);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
        this.canPickupItems = pickup;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }
}
