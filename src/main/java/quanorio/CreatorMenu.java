/*
 * Base for the mob creator menus. The constructor registers each menu as a Bukkit listener, and
 * onClick filters inventory clicks by the menu's coloured title and cancels them so no item can be
 * moved. It then wraps the click in a CreatorClickEvent carrying the player and their editor
 * session and passes it to the subclass's onEditorClick. setInvName must be called before clicks
 * can match, because a null title never equals a view title.
 */
package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the mob creator menus: clicks in a menu's own inventory reach its onEditorClick.
 */
public abstract class CreatorMenu implements Listener {

    public static boolean toggle, toggled, controlFlag, flowFlag, flowToggle, menuFlag, skipChecks, toggleFlag,
            trackLookups, trackClicks;

    private String invName;

    public CreatorMenu(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    abstract void onEditorClick(CreatorClickEvent event);

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!e.getView().getTitle().equals(invName))
            return;
        // The click is cancelled before the empty-slot check, so clicks on empty slots are also
        // blocked.
        e.setCancelled(true);
        if (e.getCurrentItem() == null)
            return;
        Player player = (Player) e.getWhoClicked();
        CreatorClickEvent event = new CreatorClickEvent(e.getView(), e.getSlotType(), e.getRawSlot(), e.getClick(), e.getAction());
        event.setPlayer(player);
        // The editor session is looked up by the player's UUID.
        event.setCreator(MobCreatorHandler.getHandler().getEditor(player.getUniqueId()));
        onEditorClick(event);
    }

    public void setInvName(String invName) {
        // Stored already coloured so it compares equal to the title shown in the view.
        this.invName = color(invName);
    }

    public String getInvName() {
        return invName;
    }

    // the chest size that holds the given number of slots
    public int getResponsiveInventorySize(int slots) {
        // Rounds up to whole rows and clamps the result to 9..54, e.g. 10 gives 18, 0 gives 9 and
        // 60 gives 54.
        return Math.min(54, Math.max(9, (slots + 8) / 9 * 9));
    }

    public static String color(String string) {
        return Core.color(string);
    }
}
