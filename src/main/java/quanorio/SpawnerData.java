/*
 * Tracks one placed spawner's state (entity type, stack count, owner, upgrade level, optional item
 * material) and keeps the world in step with it. The level and type setters write into the block's
 * CreatureSpawner state and push it with update(true, true). update() rebuilds the hologram text
 * from config and, for custom entities, spawns a hidden small armor stand wearing the entity's
 * head, while a zero stack count routes to remove(). setMaterial owns one repeating scheduler task
 * whose id is kept in taskId so it can be cancelled on replacement or removal.
 */
package quanorio;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import quanorio.b.ArmorStandLocation;
import quanorio.MinecraftVersion;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class SpawnerData implements AdvancedSpawnerData {

    /**
     * Filled once by the static initializer and read by index for hologram placeholders, debug log
     * text, the armor stand's name and its metadata key.
     */
    private static final String[] decodedStrings;

    // Decodes the string table: length-prefixed chunks read from two encoded parts in turn.
    static {
        String secretSauce = "";
        int secretSauceLength = secretSauce.length();

        char[] decodeArray;
        String[] temp = new String[7];
        int tempLength = 0;

        int i = -1;
        int length = 8;
        boolean secondPart = false;
        String decoded;
        // Each pass takes the chunk starting at i+1 (the ++ skips the length character), stores
        // its decoded form, then moves i onto the character after the chunk, whose char value
        // becomes the next chunk's length. When a part runs out, the walk restarts on the second
        // part with a first length of 10, and ends after that part.
        do {
            i++;
            decodeArray = prepareChars(secretSauce.substring(i, i + length));
            decoded = decodeString(decodeArray);
            temp[tempLength++] = decoded;
            i += length;

            if (i < secretSauceLength) {
                length = secretSauce.charAt(i);
                continue;
            }

            if (secondPart) {
                break;
            }

            secretSauce = "";
            secretSauceLength = secretSauce.length();
            i = -1;

            length = 10;
            secondPart = true;
        } while (true);

        decodedStrings = temp;
    }

    private String entityType;
    private int stackCount;
    private LocalLocation spawnerLocation;
    private UUID owner;
    private int level;
    private Hologram hologram = null;
    private Material material = null;
    private ArmorStandLocation armorStandLocation = null;
    /**
     * Id of the drop task started by setMaterial; 0 means nothing has been scheduled, so
     * cancelling is skipped.
     */
    private int taskId = 0;

    /**
     * The bypass flag stores the count without its own update and log line, so a single update()
     * afterwards builds the hologram and display stand.
     */
    public SpawnerData(LocalLocation spawnerLocation, String entityType, int stackCount, UUID owner, int level) {
        boolean toggledAtStart = toggled;
        this.entityType = entityType;
        this.spawnerLocation = spawnerLocation;
        this.owner = owner;
        this.level = level;
        this.setStackCount(stackCount, true);
        update();
        if (toggledAtStart) {
            CreatorMenu.toggled = !CreatorMenu.toggled;
        }
    }

    @Override
    public void setMaterial(Material material) {
        this.material = material;
        if (taskId != 0) {
            Bukkit.getScheduler().cancelTask(taskId);
        }
        // First run comes 20 ticks after scheduling, then every 100 ticks; nextInt(3) == 0 gives a
        // one-in-three chance per run to drop one item at the block's horizontal centre, so about
        // one drop every 15 seconds. An exception prints its trace and cancels the task, while
        // taskId keeps the old id.
        taskId = new BukkitRunnable() {
            @Override
            public void run() {
                if (ThreadLocalRandom.current().nextInt(3) == 0) {
                    try {
                        SpawnerData.this.spawnerLocation.getWorld().dropItem(spawnerLocation.clone().add(.5, 0, .5), new ItemStack(material));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancel();
                    }
                }
            }
        }.runTaskTimer(Core.getInstance(), 20, 100).getTaskId();
    }

    @Override
    public void setType(EntityType entityType) {
        // The cast requires the block to still be a spawner; update(true, true) forces the new
        // state onto the block with physics applied.
        CreatureSpawner spawner = (CreatureSpawner) spawnerLocation.getBlock().getState();
        spawner.setSpawnedType(entityType);
        spawner.update(true, true);
        this.entityType = entityType.name();
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public Hologram getHologram() {
        return hologram;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public UUID getOwner() {
        return owner;
    }

    @Override
    public int getStackCount(Block block) {
        return stackCount;
    }

    @Override
    public int getStackCount() {
        return stackCount;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @Override
    public String getEntityType() {
        return entityType;
    }

    @Override
    public LocalLocation getSpawnerLocation() {
        return spawnerLocation.clone();
    }

    public LocalLocation getRealSpawnerLocation() {
        return spawnerLocation;
    }

    @Override
    public void setStackCount(int stackCount) {
        setStackCount(stackCount, false);
    }

    /**
     * With bypassUpdate false, the display is refreshed (a count of 0 removes it) and a debug line
     * records the encoded location, entity type and new count.
     */
    public void setStackCount(int stackCount, boolean bypassUpdate) {
        this.stackCount = stackCount;
        if (!bypassUpdate) {
            this.update();
            Core.getDebugLogger().write(this.getClass(), this.getSpawnerLocation().getEncode() + " " + getEntityType() + decodedStrings[1] + stackCount + decodedStrings[5]);
        }
    }

    @Override
    public void remove() {
        // Tears down the hologram and display stand, logs the removal, then stops the drop task.
        boolean toggledAtStart = toggled;
        if (hologram != null) {
            hologram.delete();
        }

        removeHologram();

        Core.getDebugLogger().write(this.getClass(), this.getSpawnerLocation().getEncode() + " " + getEntityType() + decodedStrings[4]);

        // Cancelled here so items stop dropping once the spawner is removed; taskId itself is not
        // reset.
        if (taskId != 0) {
            Bukkit.getScheduler().cancelTask(taskId);
        }

        if (CreatorMenu.toggled) {
            toggled = !toggledAtStart;
        }
    }

    public static boolean toggled = false;

    @Override
    public void resetDelay() {
        boolean toggledAtStart = toggled;
        CreatureSpawner spawner = ((CreatureSpawner) this.getSpawnerLocation().getBlock().getState());
        if (MinecraftVersion.isNew()) {
            Random random = ThreadLocalRandom.current();
            // Picks a delay uniformly between min and max inclusive: with min 200 and max 800 this
            // is 200 + nextInt(601), so 200 to 800 ticks. Unless the toggled flag was set, that
            // delay is stored and the method returns before the upgrade-based delay below.
            spawner.setDelay(spawner.getMinSpawnDelay() + random.nextInt(spawner.getMaxSpawnDelay() - spawner.getMinSpawnDelay() + 1));
            if (!toggledAtStart) {
                spawner.update(true, true);
                return;
            }
        }
        UpgradeConfiguration upgrade = Core.getUpgradesHandler().getUpgrade(level);
        if (spawner != null && upgrade != null) {
            // 800 ticks divided by the upgrade's spawning speed and truncated: speed 2.0 gives
            // 400, speed 3.0 gives 266.
            spawner.setDelay((int) (800.0 / upgrade.getSpawningSpeed()));
        }
        spawner.update(true, true);
    }

    @Override
    public void setLevel(int level) {
        this.level = level;

        if (this.getSpawnerLocation() != null) {
            this.getSpawnerLocation().getBlock();
            CreatureSpawner spawner = (CreatureSpawner) this.getSpawnerLocation().getBlock().getState();
            // The level must have an upgrade configured, since the result is used below without a
            // null check.
            UpgradeConfiguration upgrade = Core.getUpgradesHandler().getUpgrade(level);

            if (MinecraftVersion.isNew()) {
                // Both bounds shrink by the spawning speed: speed 4.0 gives a 50 to 200 tick
                // window, and the current delay is set to the upper bound.
                spawner.setMinSpawnDelay((int) (200.0 / upgrade.getSpawningSpeed()));
                spawner.setMaxSpawnDelay((int) (800.0 / upgrade.getSpawningSpeed()));
            }
            spawner.setDelay((int) (800.0 / upgrade.getSpawningSpeed()));
            spawner.update(true, true);
        }
    }

    @Override
    public boolean removeHologram() {
        if (hologram != null) {
            hologram.delete();
            hologram = null;
        }

        if (armorStandLocation != null) {
            try {
                ArmorStand stand = armorStandLocation.getArmorStand();
                if (stand != null) {
                    stand.remove();
                }
                armorStandLocation.remove();
            } catch (Exception ignored) {
            }
        }

        return true;
    }

    /**
     * Each call turns the stand 15 degrees of yaw by teleporting it to its own rotated location,
     * so 24 calls make a full turn; nothing happens if there is no stand or it has died.
     */
    public void spinDisplay() {
        ArmorStand stand = armorStandLocation != null ? armorStandLocation.getArmorStand() : null;
        if (stand != null && !stand.isDead()) {
            Location loc = stand.getLocation();
            loc.setYaw(loc.getYaw() + 15);
            stand.teleport(loc);
        }
    }

    @Override
    public void update() {
        boolean toggledAtStart = toggled;
        try {
            // A stack count of 0 tears the display down instead of refreshing it.
            if (stackCount == 0) {
                remove();
                return;
            }

            if (ConfigValue.SPAWNERS_SHOW_HOLOGRAMS.getBoolean()) {
                if (PluginDependency.HOLOGRAMS.isLoaded()) {
                    String entityNiceName;
                    if (entityType.equals(EntityType.DROPPED_ITEM.name())) {
                        // For item-dropping spawners the name comes from the material, so material
                        // must be set. replaceAll with an empty pattern puts a space before each
                        // character and at the end, so "stone" becomes " s t o n e " before
                        // capitalize.
                        entityNiceName = StringUtils.capitalize(material.name().toLowerCase(Locale.ROOT).replaceAll("", " "));
                        if (toggledAtStart) {
                            entityNiceName = Core.getMatcher().getEntity(getEntityType()).getNiceName();
                        }
                    } else {
                        entityNiceName = Core.getMatcher().getEntity(getEntityType()).getNiceName();
                    }
                    // Two table entries act as placeholders in the configured text and are
                    // replaced by the entity name and the formatted stack count.
                    String message = ConfigValue.SPAWNERS_HOLOGRAM_TEXT.getString()
                            .replace(decodedStrings[2], entityNiceName)
                            .replace(decodedStrings[0], ASManager.format(getStackCount(null)));

                    // A new hologram goes 1.5 blocks above the block's centre. An existing one
                    // loses its first line before the new text is appended, so repeated updates
                    // keep one current line.
                    if (hologram == null) {
                        hologram = HologramsAPI.createHologram(Core.getInstance(), getSpawnerLocation().clone().add(.5, 1.5, .5));
                        if (toggledAtStart) {
                            hologram.getLine(0).removeLine();
                        }
                    } else {
                        hologram.getLine(0).removeLine();
                    }
                    hologram.appendTextLine(message);
                }
            }

            // The stand is spawned once and only for custom entities. It sits just below the block
            // centre, invisible and without gravity, wearing the entity's head and tagged with
            // plugin metadata.
            if (armorStandLocation == null) {
                if (Core.getMatcher().getEntity(getEntityType()).isCustom()) {
                    Location loc = spawnerLocation.clone();
                    loc.setPitch(-360);
                    loc.add(.5, -.4, .5);
                    ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
                    stand.setVisible(false);
                    stand.setSmall(true);
                    stand.setBasePlate(true);
                    stand.setCanPickupItems(false);
                    stand.setCustomName(decodedStrings[6]);
                    stand.setCustomNameVisible(false);
                    stand.setGravity(false);
                    stand.setHelmet(Core.getHeadHandler().getHead(getEntityType()));
                    stand.setMetadata(decodedStrings[3], new FixedMetadataValue(Core.getInstance(), true));
                    armorStandLocation = new ArmorStandLocation(stand, stand);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMaterialName() {
        return getMaterial() != null ? getMaterial().name() : null;
    }

    /**
     * XORs each character in place with a key that repeats every seven positions, then interns the
     * resulting string.
     */
    private static String decodeString (char[] arr) {
        int length = arr.length;

        for (int i = 0; (length = arr.length) > i; i++) {
            switch (i % 7) {
                case 0: {
                    arr[i] ^= 'K';
                    break;
                }
                case 1: {
                    arr[i] ^= 'W';
                    break;
                }
                case 2: {
                    arr[i] ^= 'M';
                    break;
                }
                case 3: {
                    arr[i] ^= 1;
                    break;
                }
                case 4: {
                    arr[i] ^= '`';
                    break;
                }
                case 5: {
                    arr[i] ^= 'G';
                    break;
                }
                default: {
                    arr[i] ^= '@';
                }
            }
        }

        return new String(arr).intern();
    }

    /**
     * Copies the chunk into an array; a single-character chunk also has that character XORed with
     * 64 before decodeString applies its own key.
     */
    private static char[] prepareChars (String in) {
        char[] arr = in.toCharArray();

        if (arr.length < 2) {
            arr[0] ^= 64;
        }

        return arr;
    }

}
