/*
 * Bukkit event carrying the player, the spawner block, the entity type string and the count for a
 * spawner placement; it does not implement Cancellable, so listeners can only observe it.
 */
package quanorio;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AdvancedSpawnerPlaceEvent extends Event {
    /**
     * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must both
     * return this one shared list for the event to reach them.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private Block spawner;
    private String entityType;
    private int count;

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public AdvancedSpawnerPlaceEvent(Player player, Block spawner, String entityType, int count) {
        this.player = player;
        this.spawner = spawner;
        this.entityType = entityType;
        this.count = count;
    }

    public int getCountPlaced() {
        return count;
    }

    public String getEntityType() {
        return entityType;
    }

    public Block getSpawner() {
        return spawner;
    }

    public Player getPlayer() {
        return player;
    }
}
