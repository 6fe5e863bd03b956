/*
 * Runs the plugin's admin command. After a permission check, the first argument picks a
 * subcommand: reload the plugin, give an online player a spawner item or a tagged spawn egg, open
 * the drops editor or the mob creator, or spawn a custom mob and freeze it as a display at the
 * sender's position. Returning false makes Bukkit print the command's usage, which happens on a
 * missing argument, an unknown subcommand, or a player or mob name that does not resolve. Items
 * that do not fit in the target's inventory are dropped at the target's feet. The show subcommand
 * waits one tick before turning the spawned mob into a display, using the nested runnable.
 */
package quanorio;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AdvancedSpawners implements CommandExecutor {

    public static String checkResult;
    static int controlFlag;

    private static final String PERMISSION = "spawners.admin";

    // Usage: reload | give <player> <type> [level] | egg <player> <mob> | drops | creator | show <mob>
    // A false return shows the command's usage
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here sends only the no-permission message, without the usage text.
        if (!sender.hasPermission(PERMISSION)) {
            sender.sendMessage(ConfigValue.MESSAGE_NO_PERMISSION.getMessage());
            return true;
        }
        if (args.length == 0) {
            return false;
        }
        // Locale.ROOT keeps matching independent of the server's locale, so for example "GIVE"
        // still becomes "give" under a Turkish locale.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "reload":
                Core.reload();
                sender.sendMessage(Core.color("&aReloaded."));
                return true;
            case "give":
            // Both subcommands need an online player name at args[1] and a resolvable entity name
            // at args[2].
            case "egg": {
                if (args.length < 3) {
                    return false;
                }
                Player target = Bukkit.getPlayer(args[1]);
                AdvancedEntity entity = Core.getMatcher().getEntity(args[2]);
                if (target == null || entity == null) {
                    return false;
                }
                if (args[0].equalsIgnoreCase("egg")) {
                    // The egg material comes from the entity name plus "_SPAWN_EGG", e.g. ZOMBIE
                    // gives ZOMBIE_SPAWN_EGG; a name with no such material falls back to a
                    // silverfish egg, which still carries the entity name as its tag.
                    Material egg = Material.matchMaterial(entity.getEntityName() + "_SPAWN_EGG");
                    // addItem returns the stacks that did not fit, and each of those is dropped at
                    // the target's location.
                    target.getInventory().addItem(NBTapi.addNBTTag(SpawnEggUseEvent.getKey(), entity.getEntityName(),
                            new ItemStack(egg == null ? Material.SILVERFISH_SPAWN_EGG : egg)))
                            .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
                    return true;
                }
                // The level defaults to 1; a non-numeric fourth argument throws
                // NumberFormatException out of the command.
                int level = args.length > 3 ? Integer.parseInt(args[3]) : 1;
                target.getInventory().addItem(new SpawnerItem(args[2], entity.isCustom()).getItem(level))
                        .values().forEach(left -> target.getWorld().dropItem(target.getLocation(), left));
                return true;
            }
            case "drops":
                // The cast requires the sender to be a player, and the same holds for creator and
                // show.
                new DropsEditorGUI((Player) sender);
                return true;
            case "creator":
                CreatorCommandHandler.parseCommand((Player) sender);
                return true;
            case "show": {
                if (args.length < 2) {
                    return false;
                }
                Player player = (Player) sender;
                // A null result means the mob name did not resolve, and the usage is shown.
                CustomEntityInstance customEntity = Core.getEntityHandler().spawnEntity(player.getLocation(), args[1]);
                if (customEntity == null) {
                    return false;
                }
                // The delay of 1 is one server tick after the spawn.
                new ShowAsDisplayTask(this, customEntity, player).runTaskLater(Core.getInstance(), 1);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Carries the spawned mob and the player to the next tick, when the mob is frozen as a
     * display.
     */
    private static class ShowAsDisplayTask extends BukkitRunnable {

        final CustomEntityInstance customEntity;
        final Player player;
        final AdvancedSpawners spawners;

        ShowAsDisplayTask(AdvancedSpawners spawners, CustomEntityInstance customEntity, Player player) {
            super();
            this.spawners = spawners;
            int flag = AdvancedSpawners.controlFlag;
            this.customEntity = customEntity;
            this.player = player;
            if(CreatorMenu.controlFlag) {
                flag++;
                AdvancedSpawners.controlFlag = flag;
            }
        }

        public void run() {
            // Lifts the base entity 0.1 blocks; setAsDisplay then moves it to the player's
            // location.
            this.customEntity.getEntityMeta().getBaseEntity().teleport(this.customEntity.getEntityMeta().getBaseEntity().getLocation().add(0.0D, 0.1D, 0.0D));
            int flag = AdvancedSpawners.controlFlag;
            // Turns off the mob's AI, teleports it to the player and pulls its part stands along.
            this.customEntity.setAsDisplay(this.player.getLocation());
            if(flag != 0) {
                CreatorMenu.controlFlag = !CreatorMenu.controlFlag;
            }

        }
    }
}
