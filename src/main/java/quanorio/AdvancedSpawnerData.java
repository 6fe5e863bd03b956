/*
 * Interface for a spawner record with a stack count, hologram, location, entity type, level,
 * material, delay reset and owner. Its stack count can be read without arguments or for a given
 * Block.
 */
package quanorio;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;

public interface AdvancedSpawnerData
{
	void setStackCount(int amount);
	
	void remove();
	
	void update();
	
	boolean removeHologram();
	
	Hologram getHologram();
	
	LocalLocation getSpawnerLocation();
	
	void setType(EntityType type);
	
	void setLevel(int level);
	
	void setMaterial(Material mat);
	
	void resetDelay();
	
	Material getMaterial();
	
	String getEntityType();
	
	int getLevel();
	
	int getStackCount();
	
	int getStackCount(Block block);
	
	UUID getOwner();
}
