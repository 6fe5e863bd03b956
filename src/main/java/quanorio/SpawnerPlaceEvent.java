package quanorio;

import quanorio.MinecraftVersion;

import java.util.Iterator;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class SpawnerPlaceEvent implements Listener {
    private static final String[] lookupStrings;

    // Unpacks the encoded string table, chunk by chunk, when the class loads
    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\b';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                String value = decode(toChars(chunk));
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        lookupStrings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        int flag = SpawnerBreakEvent.flowFlag;
        if (event.isCancelled()) {
            return;
        }
        if (!ASManager.isSpawner(event.getBlock().getType())) {
            return;
        }
        if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1) && event.getHand().equals(EquipmentSlot.OFF_HAND)) {
            event.setCancelled(true);
            event.setBuild(false);
            return;
        }
        Block block = event.getBlock();
        Player player = event.getPlayer();
        Material material = block.getType();
        ItemStack itemStack = event.getItemInHand();
        FileConfiguration fileConfiguration = Core.getInstance().getConfig();
        String[] strings = lookupStrings;
        MessageType messageType = MessageType.valueOf(fileConfiguration.getString(strings[8]));
        boolean hasEntityTag = NBTapi.contains(strings[9], itemStack);
        AdvancedEntity matchedEntity = Core.getMatcher()
                .getEntity((hasEntityTag ? strings[0] : "") + NBTapi.getEntity(event.getItemInHand()));
        AdvancedEntity advancedEntity;
        if (matchedEntity == null) {
            advancedEntity = Core.getMatcher().getEntity(lookupStrings[2]);
            if (flag != 0) {
                advancedEntity = matchedEntity;
            }
        } else {
            advancedEntity = matchedEntity;
        }
        String entityName = advancedEntity.getEntityName();
        if (!advancedEntity.isCustom() && WildStackerInject.useWildStacker()) {
            return;
        }
        event.setCancelled(true);
        if (ConfigValue.SPAWNER_PLACE_PERMISSION.getBoolean() && !(player.hasPermission(String.valueOf(lookupStrings[5]) + entityName) || player.hasPermission(String.valueOf(lookupStrings[5]) + entityName.toLowerCase(Locale.ROOT)))) {
            player.sendMessage(ConfigValue.MESSAGE_NO_PERMISSION.getMessage());
            return;
        }
        if (ConfigValue.GENERAL_DISABLE_VANILLA.getBoolean() && !advancedEntity.isCustom()) {
            event.setCancelled(false);
            return;
        }
        boolean mobStacking = Core.getSettings().isMobStackingEnabled();
        Block stackedBlock = this.handleSpawnerPlace(block, player, advancedEntity, mobStacking, itemStack);
        final AdvancedEntity spawnedEntity = advancedEntity;
        Bukkit.getScheduler().runTask(Core.getInstance(), () -> {
            int lambdaFlag = SpawnerBreakEvent.flowFlag;
            AdvancedSpawnerData advancedSpawnerData = Core.getSpawnersHandler().getSpawner(stackedBlock == null ? block.getLocation() : stackedBlock.getLocation());
            if (stackedBlock == null) {
                block.setType(material);
                CreatureSpawner creatureSpawner = (CreatureSpawner) block.getState();
                if (spawnedEntity.getEntityBase() != null) {
                    spawnedEntity.getEntityBase();
                    EntityType entityType = MinecraftVersion.getVersion().getVersionId() >= 190 ? EntityType.EGG : EntityType.SILVERFISH;
                    creatureSpawner.setSpawnedType(entityType);
                    if (lambdaFlag != 0) {
                        creatureSpawner.setSpawnedType(spawnedEntity.getEntityType());
                    }
                } else {
                    creatureSpawner.setSpawnedType(spawnedEntity.getEntityType());
                }
                creatureSpawner.update(true, true);
                if (spawnedEntity.getEntityType().equals(EntityType.DROPPED_ITEM)) {
                    advancedSpawnerData.setMaterial(ASManager.getMaterial(NBTapi.get(lookupStrings[1], itemStack)));
                }
            }
            advancedSpawnerData.update();
        });
        consume: {
            if (mobStacking) {
                if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                    if (itemStack.getAmount() == 1) {
                        player.setItemInHand(new ItemStack(Material.AIR));
                        if (flag == 0) {
                            break consume;
                        }
                    }
                    itemStack.setAmount(itemStack.getAmount() - 1);
                    player.setItemInHand(itemStack);
                    if (flag != 0) {
                        event.setCancelled(false);
                    }
                }
            } else {
                event.setCancelled(false);
            }
        }
        if (!mobStacking) {
            String[] messageStrings = lookupStrings;
            MessageType.sendMessage(player, Core.getLocaleHandler().getString(messageStrings[6]), messageType, messageStrings[10] + advancedEntity.getNiceName());
            return;
        }
        String[] messageStrings = lookupStrings;
        MessageType.sendMessage(player, Core.getLocaleHandler().getString(messageStrings[3]), messageType, messageStrings[10] + advancedEntity.getNiceName(),
                messageStrings[7] + ASManager.format(Core.getSpawnersHandler()
                .getSpawner(stackedBlock == null ? block.getLocation() : stackedBlock.getLocation()).getStackCount(null)));
    }

    private Block handleSpawnerPlace(Block block, Player player, AdvancedEntity advancedEntity, boolean stackingEnabled, ItemStack itemStack) {
        int flag = SpawnerBreakEvent.flowFlag;
        int spawnerLevel = Core.getUpgradesHandler().getSpawnerLevel(itemStack);
        if (!stackingEnabled) {
            this.createSpawner(block, player, advancedEntity, false, spawnerLevel);
            return null;
        }
        Block stackTarget = null;
        Iterator iterator = BlockUtils.getBlocks(block, Core.getInstance().getConfig().getInt(lookupStrings[4])).iterator();
        Block result;
        while (true) {
            if (iterator.hasNext()) {
                Block nearby = (Block) iterator.next();
                result = nearby;
                if (flag != 0) {
                    break;
                }
                if (!ASManager.isSpawner(nearby.getType()) && flag == 0
                        || nearby.getLocation().equals(block.getLocation()) && flag == 0) {
                    continue;
                }
                AdvancedSpawnerData advancedSpawnerData = Core.getSpawnersHandler().getSpawner(nearby.getLocation());
                if (advancedSpawnerData == null && flag == 0
                        || !advancedSpawnerData.getEntityType().equalsIgnoreCase(advancedEntity.getEntityName()) && flag == 0
                        || spawnerLevel != advancedSpawnerData.getLevel() && flag == 0 || ConfigValue.SPAWNER_LIMIT.getInt() > 0
                        && advancedSpawnerData.getStackCount(null) + 1 > ConfigValue.SPAWNER_LIMIT.getInt() && flag == 0) {
                    continue;
                }
                stackTarget = nearby;
                if (flag == 0) {
                    continue;
                }
            }
            result = stackTarget;
            break;
        }
        if (result == null) {
            this.createSpawner(block, player, advancedEntity, false, spawnerLevel);
            return null;
        }
        this.createSpawner(stackTarget, player, advancedEntity, true, spawnerLevel);
        return stackTarget;
    }

    private void createSpawner(Block block, Player player, AdvancedEntity advancedEntity, boolean stacked, int level) {
        Core.getSpawnersHandler().createSpawner(block.getLocation(), advancedEntity, player, stacked, level);
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x43;
        }
        return chars;
    }

    // XORs every char with a key that repeats every seven positions
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 2;
                    break;
                case 4:
                    key = 96;
                    break;
                case 5:
                    key = 103;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
