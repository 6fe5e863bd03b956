/*
 * Builds and handles the mob creator's start menu. open lists every custom mob base as an armour
 * stand tagged with its name, with a "new mob" emerald and a close barrier on the bottom row.
 * Clicks are decoded by reading those NBT tags back from the clicked item, not by slot number.
 * Choosing a mob or "new" closes the menu and starts an editor session through MobCreatorHandler,
 * with null standing for a new mob. open depends on the static instance set by the constructor, so
 * the menu must be built before open is called.
 */
package quanorio;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * First menu of the mob creator, for a player with no session: edit an existing mob or create a new one.
 */
public class CreatorMainMenu extends CreatorMenu {

    private static final String MOB_KEY = "creator-mob";
    private static final String ACTION_KEY = "creator-action";
    private static final String NEW_MOB = "new";
    private static final String CLOSE = "close";

    /**
     * The most recently built menu; open uses it for the title and sizing.
     */
    private static CreatorMenu instance;

    public CreatorMainMenu(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        // The title is also the key CreatorMenu uses to match clicks to this menu.
        setInvName("&8Mob creator");
    }

    @Override
    void onEditorClick(CreatorClickEvent event) {
        Player p = event.getPlayer();
        String mob = NBTapi.get(MOB_KEY, event.getCurrentItem());
        String action = NBTapi.get(ACTION_KEY, event.getCurrentItem());
        // The mob tag is checked first; an item carrying neither tag, such as an empty filler,
        // does nothing.
        if (mob != null) {
            p.closeInventory();
            MobCreatorHandler.getHandler().startNewEditor(mob, p);
        } else if (NEW_MOB.equals(action)) {
            p.closeInventory();
            MobCreatorHandler.getHandler().startNewEditor(null, p);
        } else if (CLOSE.equals(action)) {
            p.closeInventory();
        }
    }

    public static void open(Player p) {
        List<EntityBase> bases = CustomEntityHandler.getCustomEntityHandler().getBaseList();
        // The extra 9 reserves the bottom row, e.g. 10 bases give 19 slots, rounded to 27; the
        // 54-slot cap means at most 45 bases are shown.
        Inventory i = Bukkit.createInventory(null, instance.getResponsiveInventorySize(bases.size() + 9), instance.getInvName());

        // Stopping at size - 9 keeps mob items out of the bottom row, where the buttons go.
        for (int s = 0; s < bases.size() && s < i.getSize() - 9; s++) {
            String name = bases.get(s).getName();
            i.setItem(s, NBTapi.addNBTTag(MOB_KEY, name, new ItemBuilder(Material.ARMOR_STAND)
                    .setName(color("&e" + name))
                    .addLoreLine(color("&7Click to edit"))
                    .toItemStack()));
        }
        // size - 5 is the middle of the last row (slot 22 of 27), and size - 1 is its last slot.
        i.setItem(i.getSize() - 5, NBTapi.addNBTTag(ACTION_KEY, NEW_MOB, new ItemBuilder(Material.EMERALD)
                .setName(color("&aNew mob"))
                .addLoreLine(color("&7Click and type its name in chat"))
                .toItemStack()));
        i.setItem(i.getSize() - 1, NBTapi.addNBTTag(ACTION_KEY, CLOSE, new ItemBuilder(Material.BARRIER)
                .setName(color("&cClose"))
                .toItemStack()));
        p.openInventory(i);
    }
}
