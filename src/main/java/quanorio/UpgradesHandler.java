package quanorio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class UpgradesHandler extends DataHandler
{
    
    private static final String[] keys;
    private HashMap<Integer, ItemConfiguration> itemConfigs;
    private HashMap<Integer, UpgradeConfiguration> upgrades;
    private HashMap<UUID, LocalLocation> playerLocations;
    public static int flowCounter;
    
    public UpgradesHandler() {
        super(UpgradesHandler.keys[5]);
        this.itemConfigs = new HashMap<Integer, ItemConfiguration>();
        this.upgrades = new HashMap<Integer, UpgradeConfiguration>();
        this.playerLocations = new HashMap<UUID, LocalLocation>();
        int counter = UpgradesHandler.flowCounter;
        Iterator<String> iterator = this.getKeys(UpgradesHandler.keys[3]).iterator();
        boolean pending = false;
        boolean readingLevels;
        while (true) {
            if (iterator.hasNext()) {
                final String key = iterator.next();
                pending = key.equalsIgnoreCase(UpgradesHandler.keys[4]);
                if (counter != 0) {
                    readingLevels = true;
                    break;
                }
                if (pending || key.equalsIgnoreCase(UpgradesHandler.keys[2])) {
                    continue;
                }
                final ItemConfiguration itemConfiguration = new ItemConfiguration(this.getConfig(), UpgradesHandler.keys[6] + key);
                if (key.contains("")) {
                    // A ranged key fills every slot from the first to the last value
                    final String[] split = key.split("");
                    for (int i = Integer.parseInt(split[0]); i < Integer.parseInt(split[1]) + 1; ++i) {
                        this.itemConfigs.put(i, itemConfiguration);
                    }
                }
                else {
                    this.itemConfigs.put(Integer.parseInt(key), itemConfiguration);
                }
                continue;
            }
            iterator = this.getKeys(UpgradesHandler.keys[0]).iterator();
            readingLevels = false;
            break;
        }
        while (true) {
            if (readingLevels) {
                if (pending) {
                    final String level = iterator.next();
                    final UpgradeConfiguration upgradeConfiguration = new UpgradeConfiguration(this, level);
                    this.upgrades.put(Integer.parseInt(level), upgradeConfiguration);
                    if (counter == 0) {
                        readingLevels = false;
                        continue;
                    }
                }
                if (CreatorMenu.flowToggle) {
                    counter++;
                    UpgradesHandler.flowCounter = counter;
                }
                return;
            }
            pending = iterator.hasNext();
            readingLevels = true;
        }
    }
    
    public int getSpawnerLevel(final ItemStack itemStack) {
        return NBTapi.contains(UpgradesHandler.keys[7], itemStack) ? Integer.parseInt(NBTapi.get(UpgradesHandler.keys[7], itemStack)) : 1;
    }
    
    public ItemStack setLevel(final ItemStack itemStack, final int level) {
        return NBTapi.addNBTTag(UpgradesHandler.keys[7], level + "", itemStack);
    }
    
    @Override
    public FileConfiguration getConfig() {
        return super.getConfig();
    }
    
    public UpgradeConfiguration getLevel(final int level) {
        return this.upgrades.get(level);
    }
    
    public Collection<UpgradeConfiguration> getLevels() {
        return this.upgrades.values();
    }
    
    public int getHighestLevel() {
        return this.upgrades.size();
    }
    
    public UpgradeConfiguration getDefault() {
        return this.upgrades.get(1);
    }
    
    public LocalLocation getUpgradeLocation(final UUID uuid) {
        return this.playerLocations.get(uuid);
    }
    
    public UpgradeConfiguration getUpgrade(final int level) {
        return this.upgrades.values().stream().filter(upgradeConfiguration -> upgradeConfiguration.getLevel() == level).findFirst().orElse(null);
    }
    
    public UpgradeConfiguration getUpgradeBySlot(final int slot) {
        return this.upgrades.values().stream().filter(upgradeConfiguration -> upgradeConfiguration.getSlot() == slot).findFirst().orElse(null);
    }
    
    public void openInventory(final Block block, final Player player) {
        final int counter = UpgradesHandler.flowCounter;
        if (!ConfigValue.UPGRADES_ENABLED.getBoolean()) {
            return;
        }
        final AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(block.getLocation());
        if (spawner == null) {
            return;
        }
        this.playerLocations.put(player.getUniqueId(), spawner.getSpawnerLocation());
        final Inventory inventory = Bukkit.createInventory(null, ConfigValue.UPGRADES_INVENTORY_SIZE.getInt(), Core.color(ConfigValue.UPGRADES_INVENTORY_NAME.getString()));
        for (final Map.Entry<Integer, ItemConfiguration> next : this.itemConfigs.entrySet()) {
            inventory.setItem(next.getKey(), new ItemBuilder(next.getValue().getMaterial(), 1, (byte)next.getValue().getDamage()).setName(Core.color(next.getValue().getName())).setLore(Core.color(next.getValue().getLore())).toItemStack());
            if (counter != 0) {
                break;
            }
        }
        for (final Map.Entry<Integer, UpgradeConfiguration> entry : this.upgrades.entrySet()) {
            if (counter != 0) {
                return;
            }
            final boolean glow = entry.getValue().getLevel() <= spawner.getLevel() && ConfigValue.UPGRADES_UNLOCKED_GLOW.getBoolean();
            final int price = Core.getUpgradesPricingHandler().getPrice(spawner.getEntityType(), entry.getKey()) * (ConfigValue.UPGRADES_MULTIPLY_PRICE.getBoolean() ? spawner.getStackCount(null) : 1);
            final List<String> lore = this.replacePlaceholder(entry.getValue().getItem().getLore(), UpgradesHandler.keys[8], (spawner.getLevel() >= entry.getKey()) ? UpgradesHandler.keys[1] : ASManager.format(price));
            inventory.setItem(entry.getValue().getSlot(), new ItemBuilder(entry.getValue().getItem().getMaterial(), 1, (byte)entry.getValue().getItem().getDamage()).setName(Core.color(entry.getValue().getItem().getName())).setLore(Core.color(lore)).setGlow(glow).toItemStack());
            if (counter != 0) {
                break;
            }
        }
        player.openInventory(inventory);
    }
    
    private List<String> replacePlaceholder(final List<String> list, final String placeholder, final String replacement) {
        final ArrayList<String> replaced = new ArrayList<String>();
        list.forEach(line -> replaced.add(line.replaceAll(placeholder, replacement)));
        return replaced;
    }
    
    private static char[] toChars(final String string) {
        final char[] cs = string.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= '|';
        }
        return cs;
    }
    
    private static String decode(final char[] cs) {
        for (int i = 0; i < cs.length; ++i) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = 'A';
                    break;
                case 1:
                    key = ',';
                    break;
                case 2:
                    key = ';';
                    break;
                case 3:
                    key = 'r';
                    break;
                case 4:
                    key = '\u0005';
                    break;
                case 5:
                    key = '\u0005';
                    break;
                default:
                    key = '|';
                    break;
            }
            cs[i] = (char)(cs[i] ^ key);
        }
        return new String(cs).intern();
    }
    
    // Builds the key table from length-prefixed encoded chunks.
    static {
        final String[] array = new String[9];
        int n = 0;
        String string = "";
        int length = "".length();
        char chunk = '\u0006';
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
                        chunk = '\f';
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
