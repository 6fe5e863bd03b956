/*
 * Intercepts the swap-hand key: when MobCreatorHandler has a mob editor for the player, the swap
 * is cancelled and that editor is opened instead.
 */
package quanorio;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class FButtonClick implements Listener {
    public static int counter;
	
	@EventHandler
    public void onSwitch(PlayerSwapHandItemsEvent e) {
    	int count = counter;
        MobCreation editor = MobCreatorHandler.getHandler().getEditor(e.getPlayer().getUniqueId());
        openEditorIfEditing(count , editor, e);
    }

	private void openEditorIfEditing(int count, MobCreation editor, PlayerSwapHandItemsEvent e) {
		if(editor!=null) {
            e.setCancelled(true);
            editor.openEditor(e.getPlayer());
            // In this listener the shared static counter is only incremented, and only while
            // CreatorMenu.toggle is set.
            if(CreatorMenu.toggle) {
            	count++;
            	counter= count;
        	}
        }
	}
}
