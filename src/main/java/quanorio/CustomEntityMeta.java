/*
 * Holds per-instance state for a custom mob: its type name, cached health values that are also
 * pushed to the base entity when set, the time of the last damage for an attack cooldown whose
 * length is shared by all instances, the last animation and location, a display flag, and
 * references to the base entity and top armor stand that dump clears.
 */
package quanorio;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;

public class CustomEntityMeta {

	private String entityType;
	private long lastDamage;
	private double health;
	private double maxHealth;
	private int lastAnimation = 0;
	private boolean display = false;
	private LivingEntity baseEntity;
	private Location lastLocation;
	private boolean attackIgnored;
	private ArmorStand topArmorStand;
	/**
	 * Cooldown in milliseconds, 200 by default, shared by every instance.
	 */
	private static long attackCooldown = 200L;
	public static int counter;

	/**
	 * The constructor flips CreatorMenu.toggled whenever the static counter is nonzero.
	 */
	public CustomEntityMeta(String entityType) {
		int counter = CustomEntityMeta.counter;
		this.entityType = entityType;
		if (counter != 0) {
			CreatorMenu.toggled = !CreatorMenu.toggled;
		}
	}
	
	public void ignoreNextAttack() {
		this.attackIgnored = true;
	}

	public boolean isDisplay() {
		return this.display;
	}

	public int getLastAnimation() {
		return this.lastAnimation;
	}

	public void setLastAnimation(int lastAnimation) {
		this.lastAnimation = lastAnimation;
	}
	
	public Location getLastLocation() {
		return this.lastLocation;
	}
	
	public ArmorStand getTopArmorStand() {
		return topArmorStand;
	}

	public LivingEntity getBaseEntity() {
		return baseEntity;
	}
	
	public String getEntityType() {
		return entityType;
	}
	
	public long getLastDamage() {
		return lastDamage;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public double getHealth() {
		return health;
	}
	
	public void startAttackCooldown() {
		this.lastDamage = System.currentTimeMillis();
	}

	/**
	 * Allowed only when more than the cooldown has passed since lastDamage and no ignore is
	 * pending. Any cooled call clears the ignore flag, so ignoreNextAttack blocks exactly one
	 * cooled check. With a 200 ms cooldown and lastDamage 1000, a check at 1150 is false and one
	 * at 1250 is true.
	 */
	public boolean canAttack() {
		int counter = CustomEntityMeta.counter;
		boolean cooled = System.currentTimeMillis() - lastDamage > getAttackCooldown();
		boolean allowed = cooled && !attackIgnored;
		if (cooled)
			attackIgnored = false;
		if (CreatorMenu.toggled) {
			counter++;
			CustomEntityMeta.counter = counter;
		}
		return (allowed);
	}

	/**
	 * The value is cached first and then applied to the base entity only when one is set.
	 */
	public void setHealth(double health) {
		this.health = health;
		if (this.getBaseEntity() != null) {
			this.getBaseEntity().setHealth(health);
		}
	}

	public void setLastDamage(long lastDamage) {
		this.lastDamage = lastDamage;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		if (this.getBaseEntity() != null) {
			this.getBaseEntity().setMaxHealth(maxHealth);
		}
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}
	
	public void setDisplay(boolean display) {
		this.display = display;
	}

	public void setBaseEntity(LivingEntity baseEntity) {
		this.baseEntity = baseEntity;
	}
	
	public void setTopArmorStand(ArmorStand topArmorStand) {
		this.topArmorStand = topArmorStand;
	}

	/**
	 * Drops both references without removing the entities from the world.
	 */
	public void dump() {
		this.baseEntity = null;
		this.topArmorStand = null;
	}

	public static long getAttackCooldown() {
		return attackCooldown;
	}

	public static void setAttackCooldown(long cooldown) {
		attackCooldown = cooldown;
	}
	
}
