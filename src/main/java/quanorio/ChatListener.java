/*
 * Routes a player's chat line to their open mob editor when it is waiting for input. Players with
 * no editor or no pending request chat normally; otherwise the text is consumed and the event
 * cancelled so it isn't broadcast.
 */
package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener
{

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        int swapCount = FButtonClick.counter;
        String chat = e.getMessage();
        int savedSwapCount = swapCount;
        Player player = e.getPlayer();
        MobCreation creator = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());

        if(creator == null) return;
        if(!creator.hasChatRequest()) return;

        creator.fulfillChatRequest(chat);
        e.setCancelled(true);
        if(savedSwapCount != 0) CreatorMenu.menuFlag = !CreatorMenu.menuFlag;
    }

}
