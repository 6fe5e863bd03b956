/*
 * Handles clicks in the per-mob drop editor, which is recognised by its title prefix. Every click
 * there is cancelled. Slot 49 closes the editor, slot 47 calls editDrop with index -1, and a slot
 * in the first 45 that holds a drop opens that drop.
 */
package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class DropsEditSpecificClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Null items and clicks outside any inventory are ignored before the title is checked.
        if(e.getCurrentItem() == null)
            return;
        if(e.getClickedInventory() == null)
            return;
        if(!e.getView().getTitle().startsWith(DropsEditorGUI.getSpecificEditorTitle()))
            return;
        e.setCancelled(true);
        Player player = (Player) e.getWhoClicked();
        int slot = e.getRawSlot();
        if(slot == 49) {
            player.closeInventory();
            return;
        }
        if(slot == 47) {
            DropsEditorGUI.editDrop(player, -1, true);
            return;
        }
        // drops are added in order, so the slot is the drop's index
        if(slot < 45 && slot < Core.getMatcher().getEntity(DropsEditorGUI.editingEntities.get(player.getUniqueId())).getEntityDrops().getDropList().size())
            DropsEditorGUI.editDrop(player, slot, false);
    }
}
