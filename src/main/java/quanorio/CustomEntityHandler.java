/*
 * Tracks custom mobs: loads mob definitions from YAML files in a data subfolder, spawns live
 * instances of them, keeps those instances keyed by their base entity's UUID, and moves them from
 * repeating scheduler tasks. The constructor runs setup in a fixed order: it sets the static
 * metadata key, converts old mob files, registers three listeners, initializes
 * CustomEntityInstance, reads mob files, loads skin packs and starts the movement tasks. The heads
 * helper and the mob creator handler are built only on the first construction since the class was
 * loaded. The static instance and metadata key are shared by the static accessors and by
 * removeBuggedArmorStands, and the fixed texts in strings are built once in the static
 * initializer.
 */
package quanorio;

import quanorio.a.CustomEntityPunchListener;
import quanorio.a.CustomEntityRightClickListener;
import quanorio.a.SilverfishDisappearEvent;
import quanorio.b.OldMobConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CustomEntityHandler {

    private static HeadsHandler headsHandler;
    private static CustomEntityHandler instance;
    /**
     * Live instances keyed by the UUID of each one's base entity; they are added only through
     * addEntity and dropped by the movement task or by clearCache.
     */
    private final HashMap<UUID, CustomEntityInstance> entities = new HashMap<>();
    /**
     * Definitions in folder listing order; getBase returns the first case-insensitive name match,
     * so a later file with a duplicate name is never found.
     */
    private final List<EntityBase> bases = new ArrayList<>();
    private final JavaPlugin plugin;
    private static String metadataKey;
    /**
     * Scheduler ticks between movement passes; it starts at 3 and is recomputed every 10 seconds
     * from the entity count.
     */
    private int tickCount = 3;

    /**
     * Static flag read throughout this class; while it is true, loops stop early and several skip
     * checks are bypassed.
     */
    public static boolean toggled;

    public CustomEntityHandler(JavaPlugin plugin, String keyPrefix) {
        // The flag is captured on entry, before any later step can change it.
        boolean toggledMain = toggled;
        // A null key means this is the first construction since the static initializer reset it.
        String previousKey = metadataKey;
        // The key is static, so each new handler replaces the key that every static caller and
        // matchEntity use.
        metadataKey = keyPrefix + strings[7];
        this.plugin = plugin;
        // The instance is set before the listeners and initialization run, so
        // getCustomEntityHandler already returns this handler during setup.
        instance = this;

        // Runs before readMobs below.
        OldMobConverter.scanDirectory(plugin, new File(plugin.getDataFolder(), strings[8]));
        // Only set up the shared helpers on the first load
        if (previousKey == null) {
            headsHandler = new HeadsHandler(plugin);
        }

        plugin.getServer().getPluginManager().registerEvents(new SilverfishDisappearEvent(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new CustomEntityPunchListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new CustomEntityRightClickListener(), plugin);
        CustomEntityInstance.initializeCustomEntities(this, plugin, getMetadataKey());

        // readMobs clears the cache first, so a second construction empties the entity map without
        // killing the tracked mobs.
        readMobs(plugin);
        SkinPackHandler.load(plugin);
        // Each construction starts a new pair of repeating tasks.
        initMovement();
        if (previousKey == null) {
            new MobCreatorHandler();
        }

        if (toggledMain) {
            CreatorMenu.toggled = !CreatorMenu.toggled;
        }
    }

    public static HeadsHandler getHeadsHandler() {
        return headsHandler;
    }

    public void unload() {
        MobCreatorHandler.getHandler().stopAllEditors();
    }

    /**
     * Both the entity map and the definitions are emptied, a missing folder is created, and each
     * file whose name ends in the configured suffix is loaded before the definition count is
     * logged. When toggled is set, break load leaves the whole labeled block, so nothing is loaded
     * and the log line is skipped.
     */
    public void readMobs(JavaPlugin plugin) {
        clearCache();
        boolean toggledMain = toggled;

        File folder = new File(plugin.getDataFolder(), strings[0]);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        load: {
            for (File file : folder.listFiles()) {
                if (toggledMain) break load;
                if (file.getName().endsWith(strings[1]) || toggledMain) {
                    loadMobFile(file);
                }
                if (toggledMain) break;
            }
            this.plugin.getLogger().info(strings[4] + bases.size() + strings[2]);
        }
        // While CreatorMenu.toggled is set, toggled becomes the inverse of its value on entry.
        if (CreatorMenu.toggled) {
            toggled = !toggledMain;
        }
    }

    public void clearCache() {
        entities.clear();
        bases.clear();
    }

    /**
     * A file that fails to parse or build is logged and skipped, and the other files still load.
     */
    public void loadMobFile(File file) {
        try {
            FileConfiguration config = new YamlConfiguration();
            config.load(file);

            // The name is the part of the file name before the first match of the suffix; split
            // treats the suffix as a regular expression.
            EntityBase base = new EntityBase(file.getName().split(strings[1])[0], config);
            base.setFile(file);
            bases.add(base);

        } catch (Exception e) {
            plugin.getLogger().info(file.getName() + strings[6]);
            e.printStackTrace();
        }
    }

    /**
     * The first task fires every tick and runs a movement pass every tickCount ticks. A pass moves
     * each non-display instance, and an instance whose move fails is killed, dropped from the map
     * and removed.
     */
    private void initMovement() {
        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                boolean toggledMain = toggled;
                // While nothing is tracked, the tick counter does not advance.
                if (entities.isEmpty()) return;
                ticks++;
                if (ticks >= getTickCount()) {
                    ticks = 0;
                    Iterator<Map.Entry<UUID, CustomEntityInstance>> it = CustomEntityHandler.this.entities.entrySet().iterator();
                    while (it.hasNext()) {
                        if (toggledMain) return;
                        try {
                            Map.Entry<UUID, CustomEntityInstance> entity = it.next();
                            // Display instances are neither moved nor pruned.
                            if (entity.getValue().getEntityMeta().isDisplay() && !toggledMain) continue;
                            if (!move(entity.getValue())) {
                                if (entity.getValue() != null) entity.getValue().kill();
                                // Removing through the iterator keeps the iteration valid while
                                // the map changes underneath it.
                                it.remove();
                                assert entity.getValue() != null;
                                entity.getValue().remove();
                            }
                        } catch (Exception ex) {
                            // If next() threw, there is no current element and remove fails too;
                            // that failure is swallowed, and the rest of the map waits for the
                            // next pass.
                            try {
                                it.remove();
                            } catch (Exception ignored) {
                            }
                            break;
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 1L, 1L).getTaskId();

        // Every 200 ticks the spacing is chosen: more than 50 entities gives 3, 21 to 50 gives 2,
        // and fewer gives 1. For example, 30 entities give 2, so each one moves every other tick.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            int maxMobs = getEntities().size();
            tickCount = maxMobs > 50 ? 3 : maxMobs > 20 ? 2 : 1;
        }, 20 * 10, 20 * 10);
    }

    public int getTickCount() {
        return tickCount;
    }

    public JavaPlugin getPluginInstance() {
        return plugin;
    }

    public static String getMetadataKey() {
        return metadataKey;
    }

    public EntityBase getBase(String name) {
        return bases.stream().filter(base -> base.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Returns false when the base entity is missing or dead or when moving throws, which tells the
     * task to drop the instance. After a successful move it returns true unless toggled is set.
     */
    private boolean move(CustomEntityInstance customEntity) {
        boolean toggledMain = toggled;
        try {
            if (customEntity.getEntityMeta().getBaseEntity() == null) {
                return false;
            }
            if (!customEntity.getEntityMeta().getBaseEntity().isDead()) {
                customEntity.move();
                return !toggledMain;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<EntityBase> getBaseList() {
        return bases;
    }

    /**
     * Picks uniformly from a copy of the list. With no definitions, nextInt(0) throws
     * IllegalArgumentException.
     */
    public String getRandom() {
        List<EntityBase> bases = new ArrayList<>(this.bases);
        return bases.get(ThreadLocalRandom.current().nextInt(bases.size())).getName();
    }

    /**
     * With the ModelEngine flag the result is a ModelEngineEntityInstance, a non-silverfish type
     * gives a VanillaEntityInstance, and a silverfish gives a plain CustomEntityInstance. While
     * toggled is set, each later branch overrides the earlier one. An unknown name leaves base
     * null, and the exception is caught, so the method returns null.
     */
    public CustomEntityInstance spawnEntity(Location location, String name, String skinPack) {
        boolean toggledMain = toggled;
        try {
            EntityBase base = getBase(name);
            CustomEntityInstance customEntity;
            create: {
                if (base.getBaseFlag(EntityBaseFlag.MODELENGINE) != null) {
                    customEntity = new ModelEngineEntityInstance(name);
                    if (!toggledMain) break create;
                }
                if (!base.getMobType().equals(EntityType.SILVERFISH)) {
                    customEntity = new VanillaEntityInstance(name);
                    if (!toggledMain) break create;
                }
                customEntity = new CustomEntityInstance(name);
            }

            if (skinPack != null) {
                customEntity.setSkinPack(skinPack);
            }
            // The two-argument overload has already stored the instance, so putting it again under
            // the same UUID leaves the map unchanged; a null from a failed spawn passes through.
            return addEntity(spawnEntity(location, customEntity));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CustomEntityInstance spawnEntity(Location location, String name) {
        return spawnEntity(location, name, null);
    }

    public CustomEntityInstance spawnEntity(Location location, CustomEntityInstance customEntity) {
        try {
            customEntity.spawn(location);
            return addEntity(customEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only instances that have both meta and a base entity are stored. A second instance with the
     * same base entity UUID replaces the first.
     */
    public CustomEntityInstance addEntity(CustomEntityInstance customEntity) {
        if (customEntity == null) return null;
        if (customEntity.getEntityMeta() == null || customEntity.getEntityMeta().getBaseEntity() == null) return null;
        entities.put(customEntity.getEntityMeta().getBaseEntity().getUniqueId(), customEntity);
        return customEntity;
    }

    /**
     * HashMap.values is a live view, so later adds and removals show through it and its order is
     * unspecified.
     */
    public Collection<CustomEntityInstance> getEntities() {
        return entities.values();
    }

    /**
     * Scans linearly by base entity UUID and skips incomplete instances; for stored entries this
     * gives the same result as a lookup in the map.
     */
    public CustomEntityInstance matchEntity(UUID id) {
        return getEntities().stream().filter(customEntity -> customEntity != null && customEntity.getEntityMeta() != null && customEntity.getEntityMeta().getBaseEntity() != null && customEntity.getEntityMeta().getBaseEntity().getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * Reads the first metadata value under the key as a UUID string; a malformed value makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public CustomEntityInstance matchEntity(Entity entity) {
        if (!entity.hasMetadata(getMetadataKey())) return null;
        return matchEntity(UUID.fromString(entity.getMetadata(getMetadataKey()).get(0).asString()));
    }

    /**
     * The int cast truncates toward zero, so an entity at x = -0.5 matches x = 0, not -1. An
     * instance without meta or a base entity throws here.
     */
    public CustomEntityInstance matchEntityByPos(int x, int y, int z) {
        return getEntities().stream().filter(customEntity -> (int) customEntity.getEntityMeta().getBaseEntity().getLocation().getX() == x && (int) customEntity.getEntityMeta().getBaseEntity().getLocation().getY() == y && (int) customEntity.getEntityMeta().getBaseEntity().getLocation().getZ() == z).findFirst().orElse(null);
    }

    /**
     * For each world's armor stands: removes a stand with one fixed name that lacks a marker
     * metadata; skips stands carrying the metadata key, visible stands and stands with a base
     * plate; removes an invisible stand with a visible name if that name contains any definition's
     * name; and removes a stand named exactly the key, ignoring case.
     */
    public void removeBuggedArmorStands() {
        String metadataKey = getMetadataKey();
        boolean toggledMain = toggled;
        List<World> worlds = Bukkit.getWorlds();
        for (World world : worlds) {
            List<Entity> stands = world.getEntities().stream().filter(entity -> entity.getType().equals(EntityType.ARMOR_STAND)).collect(Collectors.toList());
            for (Entity entity : stands) {
                if (entity.getCustomName() != null && entity.getCustomName().equalsIgnoreCase(strings[5]) && !entity.hasMetadata(strings[3])) {
                    entity.remove();
                    if (!toggledMain) continue;
                }
                if (entity.hasMetadata(metadataKey) && !toggledMain) {
                    continue;
                }
                ArmorStand stand = (ArmorStand) entity;
                if (stand.isVisible() || (stand.hasBasePlate() && !toggledMain)) {
                    continue;
                }
                if (entity.isCustomNameVisible()) {
                    String name = ChatColor.stripColor(entity.getCustomName());
                    // stripColor gives null for a null name, and such stands are skipped.
                    if (name == null && !toggledMain) {
                        continue;
                    }
                    boolean found = false;
                    for (EntityBase base : instance.getBaseList()) {
                        if (toggledMain) break;
                        // This is a substring test, so a definition named "Wolf" also matches a
                        // stand named "Wolfhound".
                        if (name.contains(base.getName())) {
                            found = true;
                        }
                    }
                    if (found) {
                        entity.remove();
                    }
                    // A stand whose name is visible stops here whether or not it was removed.
                    if (!toggledMain) continue;
                }
                // equalsIgnoreCase with a null name is false, so an unnamed stand is kept.
                if (metadataKey.equalsIgnoreCase(entity.getCustomName()) || toggledMain) {
                    entity.remove();
                    continue;
                }
            }
            if (toggledMain) return;
        }
    }

    public static CustomEntityHandler getCustomEntityHandler() {
        return instance;
    }
    /**
     * Nine fixed texts used for folder names, the mob file suffix, log messages, a stand name, a
     * marker key and the metadata key suffix.
     */
    private static final String[] strings;
    static {
        String[] values;
        head(values = new String[9]);
        strings = values;
        // This reset is what lets the first constructor see a null previous key.
        metadataKey = null;
    }
    private static void head(String[] values) {
        int count = 0;
        String source = "";
        int len = source.length();
        char c = (char) 11;
        int i = -1;
        boolean second = false;
        // Each entry is prefixed by its length; a second source follows the first
        while (true) {
            String line = unmaskString(toMaskedChars(source.substring(++i, i + c)));
            values[count++] = line;
            // i moves past the entry; if characters remain, the character there is the next
            // entry's length, and the ++i above starts the next entry just after it.
            if ((i = i + c) < len) {
                c = source.charAt(i);
                continue;
            }
            if (second) {
                return;
            }
            source = "";
            len = source.length();
            c = 3;
            i = -1;
            second = true;
        }
    }

    /**
     * A single-character entry also has its one character XORed with 82 before it is unmasked.
     */
    private static char[] toMaskedChars(String source) {
        char[] chars = source.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 82;
        }
        return chars;
    }

    /**
     * Each character is XORed with a key that cycles through seven values by position, so index 7
     * reuses the key of index 0; the result is interned.
     */
    private static String unmaskString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 72;
                    break;
                case 4:
                    key = 21;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
