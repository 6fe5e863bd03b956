/*
 * A custom inventory click event that also carries the mob editor and the player involved; both
 * start null and are filled in by the setters after construction.
 */
package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;

public class CreatorClickEvent extends InventoryClickEvent
{
    private MobCreation creator;
    private Player player;

    public static int clickCounter;

    public CreatorClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action)
    {
        super(view, type, slot, click, action);
    }

    /**
     * Bukkit finds handlers for a custom event through the static getHandlerList, and getHandlers
     * must return that same list, so both share this one instance.
     */
    private static final HandlerList handlerList = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    // Getters and setters
    public MobCreation getCreator()
    {
        return creator;
    }
    public void setCreator(MobCreation creator)
    {
        this.creator = creator;
    }
    public Player getPlayer()
    {
        return player;
    }
    public void setPlayer(Player player)
    {
        this.player = player;
    }

}
