package quanorio;

import quanorio.MinecraftVersion;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class SpawnerRightClick implements Listener {
    private static final String[] lookupStrings;

    // Unpacks the encoded string table, chunk by chunk, when the class loads
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '"';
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
                        chunkLength = '\u000b';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }

    @EventHandler
    public void onRightClick(PlayerInteractEvent playerInteractEvent) {
        int flag = UpgradesHandler.flowCounter;
        if (playerInteractEvent.getClickedBlock() == null) {
            return;
        }
        if (!playerInteractEvent.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        if (!ASManager.isSpawner(playerInteractEvent.getClickedBlock().getType())) {
            return;
        }
        MinecraftVersion.getVersion();
        if (MinecraftVersion.getVersionNumber() >= 190 && !Objects.equals(playerInteractEvent.getHand(), EquipmentSlot.HAND)) {
            return;
        }
        Player player = playerInteractEvent.getPlayer();
        if (player.isSneaking()) {
            return;
        }
        AdvancedSpawnerData advancedSpawnerData = Core.getSpawnersHandler().getSpawner(playerInteractEvent.getClickedBlock().getLocation());
        if (advancedSpawnerData == null) {
            return;
        }
        if (Core.getMatcher().getEntity(advancedSpawnerData.getEntityType()) == null) {
            return;
        }
        if (!Core.getMatcher().getEntity(advancedSpawnerData.getEntityType()).isCustom() && WildStackerInject.useWildStacker()) {
            return;
        }
        playerInteractEvent.setCancelled(true);
        ItemStack itemStack = playerInteractEvent.getItem();
        if (ConfigValue.SPAWNERS_EGG_RIGHT_CLICK.getBoolean() && itemStack != null) {
            String typeName = itemStack.getType().name();
            String[] strings = lookupStrings;
            if (typeName.contains(strings[3]) || itemStack.getType().name().contains(strings[2])) {
                if (player.hasPermission(lookupStrings[0])) {
                    consume: {
                        if (itemStack.getAmount() > 1) {
                            itemStack.setAmount(itemStack.getAmount() - 1);
                            if (flag == 0) {
                                break consume;
                            }
                        }
                        player.setItemInHand(new ItemStack(Material.AIR));
                    }
                    MinecraftVersion.getVersion();
                    EntityType entityType;
                    if (MinecraftVersion.getVersionNumber() > 1130) {
                        entityType = EntityType.fromName(itemStack.getType().name().split(lookupStrings[1])[0]);
                        if (flag != 0) {
                            entityType = EntityType.fromId(itemStack.getDurability());
                        }
                    } else {
                        entityType = EntityType.fromId(itemStack.getDurability());
                    }
                    advancedSpawnerData.setType(entityType);
                    advancedSpawnerData.update();
                    if (flag != 0) {
                        player.sendMessage(ConfigValue.MESSAGE_NO_PERMISSION.getMessage());
                    }
                } else {
                    player.sendMessage(ConfigValue.MESSAGE_NO_PERMISSION.getMessage());
                }
            }
        }
        SpawnerRightClickGUIHandler.openRightClickGUI(player, Core.getSpawnersHandler().getSpawner(playerInteractEvent.getClickedBlock().getLocation()));
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x32;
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
                    key = 73;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 33;
                    break;
                case 4:
                    key = 94;
                    break;
                case 5:
                    key = 109;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
