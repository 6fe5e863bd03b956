/*
 * Resolves a type name first as a custom entity base from the entity handler, then as a vanilla
 * EntityType. Custom entities are stored as SILVERFISH and take their name from the base. If
 * neither lookup succeeds, entityType stays null and isValid is false. Drops are attached later
 * through setEntityDrops.
 */
package quanorio;

import org.bukkit.entity.EntityType;

public class AdvancedEntity 
{
	private EntityType entityType;
	private String typeName;
	private EntityBase entityBase;
	private EntityDrops entityDrops;
	
	public AdvancedEntity(String entityType) 
	{
		this.entityBase = Core.getEntityHandler().getBase(entityType);
		if (this.entityBase == null) 
		{
			this.entityType = EntityNameMatcher.getFromName(entityType);
			if (this.entityType == null) return;
			this.typeName = this.entityType.name();
			if (lookupCount == 0) return;
			CreatorMenu.trackLookups = !CreatorMenu.trackLookups;
			return;
		}
		
		this.entityType = EntityType.SILVERFISH;
		this.typeName = this.entityBase.getName();
	}
	
	public String getNiceName()
	{
		if (isCustom())
			return this.entityBase.getName();
		
		// Vanilla names come from the custom mob names table. The static lookupCount grows only
		// while CreatorMenu.trackLookups is set.
		String name = Core.getCustomMobNames().getName(this.entityType);
		
		if (CreatorMenu.trackLookups)
			++lookupCount;
		
		return name;
	}
	
	public boolean isValid() 
	{
		return this.entityType != null;
	}
	
	public boolean isCustom() 
	{
		return this.entityBase != null;
	}
	
	public EntityBase getEntityBase() 
	{
		return this.entityBase;
	}
	
	public EntityType getEntityType() 
	{
		return this.entityType;
	}
	
	public String getEntityName() 
	{
		// Custom entities report the base's name; vanilla ones report the enum name stored by the
		// constructor.
		return this.entityBase != null ? this.entityBase.getName() : this.typeName;
	}
	
	public void setEntityDrops(EntityDrops entityDrops) 
	{
		this.entityDrops = entityDrops;
	}
	
	public EntityDrops getEntityDrops() 
	{
		return this.entityDrops;
	}

	public static int lookupCount;
}
