/*
 * Cancellable Bukkit event describing a player breaking a spawner block, with its entity type
 * string and how many spawners are broken; code that fires it can read isCancelled afterwards to
 * decide whether to go ahead.
 */
package quanorio;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AdvancedSpawnersBreakEvent extends Event implements Cancellable {

    /**
     * Shared by every instance; the static getHandlerList and the instance getHandlers both return
     * it, as Bukkit's dispatch requires.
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
    /**
     * Starts false and only changes when a listener calls setCancelled; the value lives on this
     * event instance and is read back through isCancelled.
     */
    private boolean cancelled = false;

    public AdvancedSpawnersBreakEvent(Player player, Block spawner, String entityType, int count) {
        this.player = player;
        this.spawner = spawner;
        this.entityType = entityType;
        this.count = count;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getCountBroken() {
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
