// Stand-in for the Bukkit server API (org.bukkit): World.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.inventory.ItemStack;
import standin.HostArmorStand;
import standin.HostBlock;
import standin.HostEntity;
import standin.HostItem;
import standin.HostLivingEntity;
import standin.HostMonster;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();
    private final Spigot spigot = new Spigot();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // the entities that are not removed
    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    // host side: an entity enters this world (spawned, dropped or a player placed here)
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new HostBlock(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public int getHighestBlockYAt(int x, int z) {
        // Counts only blocks fetched before, so an untouched column gives 0; Bukkit reads the
        // world's height map.
        int highest = 0;
        for (Block block : blocks.values()) {
            if (block.getX() == x && block.getZ() == z && block.getType() != Material.AIR && block.getY() > highest) {
                highest = block.getY();
            }
        }
        return highest;
    }

    public Block getHighestBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), getHighestBlockYAt(location.getBlockX(), location.getBlockZ()), location.getBlockZ());
    }

    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new Chunk(this, x, z));
    }

    /**
     * Any type spawns here; Bukkit rejects unspawnable types, such as players, with
     * IllegalArgumentException.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Class<? extends Entity> kind = type.getEntityClass();
        HostEntity entity;
        if (kind == ArmorStand.class) {
            entity = new HostArmorStand(location.clone());
        } else if (kind == Monster.class) {
            entity = new HostMonster(type, location.clone());
        } else if (kind == LivingEntity.class) {
            entity = new HostLivingEntity(type, location.clone());
        } else {
            entity = new HostEntity(type, location.clone());
        }
        addEntity(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        HostItem entity = new HostItem(location.clone(), item.clone());
        addEntity(entity);
        return entity;
    }

    /**
     * Empty here; Bukkit plays the sound to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * Empty here; Bukkit shows the particles to nearby players.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public Spigot spigot() {
        return spigot;
    }

    public static class Spigot {
    }
}
