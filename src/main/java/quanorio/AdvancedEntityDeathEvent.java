/*
 * Bukkit event carrying the details of a mob death: damager, type name, custom flag, stack size,
 * location, damage cause, level and hostility. Every field is fixed by the constructor except
 * dropCustomDrops, the only value listeners can change.
 */
package quanorio;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageEvent;

public class AdvancedEntityDeathEvent extends Event 
{
	/**
	 * Bukkit requires one shared HandlerList per event class, returned both by getHandlers and by
	 * the static getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Entity damager;
	private String entityType;
	private boolean isCustomEntity;
	private int stackAmount;
	private Location location;
	private EntityDamageEvent.DamageCause cause;
	private int level;
	private boolean hostile;
	/**
	 * Starts true, so custom drops apply unless a listener calls setDropCustomDrops(false).
	 */
	private boolean dropCustomDrops = true;

	public AdvancedEntityDeathEvent(Entity damager, String entityType, boolean isCustom, int stackAmount, Location loc, EntityDamageEvent.DamageCause cause, int level, boolean hostile) 
	{
        super();
		this.damager = damager;
		this.cause = cause;
		this.entityType = entityType;
		this.isCustomEntity = isCustom;
		this.location = loc;
		this.stackAmount = stackAmount;
		this.level = level;
		this.hostile = hostile;
	}

	public boolean isDropCustomDrops() 
	{
		return this.dropCustomDrops;
	}
	
	public void setDropCustomDrops(boolean dropCustomDrops) 
	{
		this.dropCustomDrops = dropCustomDrops;
	}
	
	public boolean isHostile() 
	{
		return this.hostile;
    }

	public int getLevel() 
    {
		return this.level;
    }

	public EntityDamageEvent.DamageCause getCause() 
    {
        return this.cause;
    }

	public Location getLocation() 
    {
        return this.location;
    }

	public boolean isCustomEntity() 
    {
        return this.isCustomEntity;
    }

	public Entity getDamager() 
    {
        return this.damager;
    }

	public int getStackAmount() 
    {
        return this.stackAmount;
    }

	public String getEntityType() 
    {
        return this.entityType;
    }

    @Override
    public HandlerList getHandlers() 
    {
        return handlers;
    }
 
    /**
     * Bukkit finds this static method by reflection when registering listeners, so it must stay
     * static with this name.
     */
    public static HandlerList getHandlerList() 
    {
        return handlers;
    }
}
