/*
 * A Bukkit event that carries a hit on a custom mob: the attacker and the instance are given at
 * construction, while the cause, raw damage, final damage and the originating damage event are
 * filled in through setters. The static handler list and getHandlerList follow Bukkit's convention
 * for custom events.
 */
package quanorio;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CustomEntityPunchEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Incremented once per construction while CreatorMenu.toggled is set;
     * CustomEntityRightClickEvent reads it.
     */
    public static int counter;
    private CustomEntityInstance customEntity;
    private Entity attacker;
    private EntityDamageEvent.DamageCause cause;
    private double damage;
    private double finalDamage;
    private EntityDamageByEntityEvent event;

    public CustomEntityPunchEvent(Entity attacker, CustomEntityInstance customEntity) {
        super();
        int counter = CustomEntityPunchEvent.counter;
        this.attacker = attacker;
        this.customEntity = customEntity;
        if (CreatorMenu.toggled) {
            counter++;
            CustomEntityPunchEvent.counter = counter;
        }
    }

    public Entity getAttacker() {
        return attacker;
    }

    public CustomEntityInstance getCustomEntity() {
        return customEntity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Fields that are never set stay null or 0.0.
     */
    public void setCause(EntityDamageEvent.DamageCause cause) {
        this.cause = cause;
    }

    public EntityDamageEvent.DamageCause getCause() {
        return cause;
    }

    public void setFinalDamage(double finalDamage) {
        this.finalDamage = finalDamage;
    }

    public double getFinalDamage() {
        return finalDamage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public double getDamage() {
        return damage;
    }

    public void setEvent(EntityDamageByEntityEvent event) {
        this.event = event;
    }

    public EntityDamageByEntityEvent getEvent() {
        return event;
    }
}
