package quanorio;

import java.text.NumberFormat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class UpgradesInventoryClick implements Listener
{
    
    private static final String[] keys;
    
    @EventHandler
    public void onClick(final InventoryClickEvent inventoryClickEvent) {
        if (inventoryClickEvent.getClickedInventory() == null) {
            return;
        }
        if (inventoryClickEvent.getCurrentItem() == null) {
            return;
        }
        if (!inventoryClickEvent.getView().getTitle().equalsIgnoreCase(ConfigValue.UPGRADES_INVENTORY_NAME.getMessage())) {
            return;
        }
        inventoryClickEvent.setCancelled(true);
        final int rawSlot = inventoryClickEvent.getRawSlot();
        final Player player = (Player)inventoryClickEvent.getWhoClicked();
        final LocalLocation spawnerLocation = Core.getUpgradesHandler().getUpgradeLocation(player.getUniqueId());
        if (spawnerLocation == null) {
            player.closeInventory();
            return;
        }
        final UpgradeConfiguration upgradeBySlot = Core.getUpgradesHandler().getUpgradeBySlot(rawSlot);
        if (upgradeBySlot == null) {
            return;
        }
        final AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(spawnerLocation.getBlock().getLocation());
        if (spawner == null) {
            return;
        }
        final int level = spawner.getLevel();
        if (upgradeBySlot.getLevel() - 1 != level) {
            return;
        }
        if (ConfigValue.UPGRADES_PERMISSIONS.getBoolean() && !player.hasPermission(UpgradesInventoryClick.keys[3] + (spawner.getLevel() + 1))) {
            return;
        }
        final int price = Core.getUpgradesPricingHandler().getPrice(spawner.getEntityType(), spawner.getLevel() + 1) * (ConfigValue.UPGRADES_MULTIPLY_PRICE.getBoolean() ? spawner.getStackCount(null) : 1);
        if (!pay(player, spawner.getStackCount(null), spawner.getEntityType(), spawner.getLevel() + 1)) {
            return;
        }
        player.sendMessage(ConfigValue.UPGRADES_PURCHASED.getMessage().replace(UpgradesInventoryClick.keys[2], NumberFormat.getInstance().format(price)).replace(UpgradesInventoryClick.keys[0], upgradeBySlot.getEconomyType()));
        spawner.setLevel(level + 1);
        final AdvancedSpawnersUpgradeEvent advancedSpawnersUpgradeEvent = new AdvancedSpawnersUpgradeEvent(player, spawner.getSpawnerLocation().getBlock(), spawner.getEntityType(), spawner.getStackCount(null), level + 1);
        Bukkit.getPluginManager().callEvent(advancedSpawnersUpgradeEvent);
        player.closeInventory();
    }
    
    public static boolean pay(final Player player, final int stackCount, final String entityType, final int level) {
        final int startCounter = SpawnEvent.flowCounter;
        final int price = Core.getUpgradesPricingHandler().getPrice(entityType, level) * (ConfigValue.UPGRADES_MULTIPLY_PRICE.getBoolean() ? stackCount : 1);
        final String economyType = Core.getUpgradesPricingHandler().getEconomyType();
        int counter = startCounter;
        charge: {
            if (economyType.equalsIgnoreCase(UpgradesInventoryClick.keys[4])) {
                final ExperienceManager experienceManager = new ExperienceManager(player);
                if (experienceManager.getTotalExperience() < price) {
                    player.sendMessage(ConfigValue.MESSAGE_CANNOT_AFFORD.getMessage());
                    return false;
                }
                experienceManager.setTotalExperience(experienceManager.getTotalExperience() - price);
                if (counter == 0) {
                    break charge;
                }
            }
            if (economyType.equalsIgnoreCase(UpgradesInventoryClick.keys[1])) {
                if (!Core.economyEnabled) {
                    return false;
                }
                if (!EconHandler.getEcon().withdrawPlayer(player, price).transactionSuccess()) {
                    player.sendMessage(ConfigValue.MESSAGE_CANNOT_AFFORD.getMessage());
                    return false;
                }
            }
        }
        if (CreatorMenu.flowToggle) {
            counter++;
            SpawnEvent.flowCounter = counter;
        }
        return true;
    }
    
    private static char[] toChars(final String string) {
        final char[] cs = string.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 'D';
        }
        return cs;
    }
    
    private static String decode(final char[] cs) {
        for (int i = 0; i < cs.length; ++i) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = 'R';
                    break;
                case 1:
                    key = '\u0001';
                    break;
                case 2:
                    key = '}';
                    break;
                case 3:
                    key = 'a';
                    break;
                case 4:
                    key = '\u0019';
                    break;
                case 5:
                    key = '\u0017';
                    break;
                default:
                    key = 'D';
                    break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs).intern();
    }
    
    // Builds the key table from length-prefixed encoded chunks.
    static {
        final String[] array = new String[5];
        int n = 0;
        String string = "";
        int length = "".length();
        char chunk = '\u000e';
        int pos = -1;
        outer: while (true) {
            pos++;
            String part = string.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                final String value = decode(toChars(part));
                switch (stage) {
                    case 0:
                        array[n++] = value;
                        if ((pos += chunk) < length) {
                            chunk = string.charAt(pos);
                            break;
                        }
                        keys = array;
                        break outer;
                    default:
                        array[n++] = value;
                        if ((pos += chunk) < length) {
                            chunk = string.charAt(pos);
                            continue outer;
                        }
                        string = "";
                        length = "".length();
                        chunk = '\u000b';
                        pos = -1;
                        break;
                }
                pos++;
                part = string.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }
}
