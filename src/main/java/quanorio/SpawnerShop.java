/*
 * Command handler that opens the spawner shop inventory for the player who ran it; non-player
 * senders get false, which makes Bukkit show the command's usage.
 */
package quanorio;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnerShop implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!(commandSender instanceof Player))
            return false;
        Player player = (Player)commandSender;
        Core.getShopInventoryHandler().openInventory(player);
        return true;
    }
}
