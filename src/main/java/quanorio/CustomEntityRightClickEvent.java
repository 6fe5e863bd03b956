/*
 * A Bukkit event for a player right-clicking a custom mob, carrying the player and the instance
 * along with the static handler list Bukkit requires.
 */
package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEntityRightClickEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private CustomEntityInstance customEntity;

    /**
     * The constructor flips CreatorMenu.toggled whenever the punch event counter is nonzero.
     */
    public CustomEntityRightClickEvent(Player player, CustomEntityInstance customEntity) {
        super();
        int counter = CustomEntityPunchEvent.counter;
        this.player = player;
        if (counter != 0) {
            CreatorMenu.toggled = !CreatorMenu.toggled;
        }
        this.customEntity = customEntity;
    }

    public Player getPlayer() {
        return player;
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
}
