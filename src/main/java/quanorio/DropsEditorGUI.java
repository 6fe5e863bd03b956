package quanorio;

import quanorio.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DropsEditorGUI {

    // what each player edits, so that two editors open at once keep apart
    public static final Map<UUID, Integer> editingDropIndex = new HashMap<>();
    public static final Map<UUID, String> editingEntities = new HashMap<>();
    public static String editingEntityName;
    public static int editCounter;
    // Encoded string table, decoded once when the class is loaded
    private static final String[] strings;

    static {
        String[] decoded = new String[25];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0004';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = xorDecode(toKeyChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunkLength = '\b';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public DropsEditorGUI(Player player) {
        int k = editCounter;
        var gui = Bukkit.createInventory(null, 54, Core.color(strings[6]));

        for (String entityName : Core.getDropsHandler().getEditedDropsList()) {
            var entity = Core.getMatcher().getEntity(entityName);
            if (entity == null && k == 0) {
                continue;
            }
            try {
                var item = new ItemBuilder(Material.CHEST)
                        .setName(Core.color(strings[14] + entity.getEntityName() + strings[23]))
                        .setLore(Core.color(strings[1] + entity.getEntityDrops().getDropList().size()))
                        .toItemStack();
                item = NBTapi.addNBTTag(strings[17], entityName, item);
                gui.addItem(item);
            } catch (Exception e) {
                // entries that cannot be shown are skipped
                continue;
            }
            if (k != 0) {
                break;
            }
        }

        for (var index = 45; index < 54; index++) {
            gui.setItem(index, new ItemBuilder(ASManager.getMaterial(strings[22])).setDurability(15).setName(" ").toItemStack());
            if (k != 0) {
                break;
            }
        }

        if (k == 0) {
            gui.setItem(49, new ItemBuilder(ASManager.getMaterial(strings[12])).setName(Core.color(strings[21])).toItemStack());
            player.openInventory(gui);
        }

        if (CreatorMenu.controlFlag) {
            editCounter = k + 1;
        }
    }

    public static void openSpecificEditor(Player player, AdvancedEntity entity) {
        int k = editCounter;
        editingEntityName = entity.getEntityName();
        editingEntities.put(player.getUniqueId(), editingEntityName);

        var editorGUI = Bukkit.createInventory(null, 54, Core.color(strings[10] + entity.getEntityName()));

        var i = 0;
        var fillStart = 45;
        for (var drop : entity.getEntityDrops().getDropList()) {
            var editorItem = new ItemBuilder(ASManager.getMaterial(strings[13]))
                    .setName(Core.color(strings[15] + i));

            var commandsEmpty = drop.getCommands().isEmpty();
            if (k != 0) {
                fillStart = commandsEmpty ? 1 : 0;
                break;
            }

            var hasCommands = false;
            if (!commandsEmpty) {
                editorItem.addLoreLine(Core.color(strings[9]));
                hasCommands = true;
            } else if (drop.getMaterial() != null) {
                editorItem.addLoreLine(Core.color(strings[7] + drop.getMaterial().name() + strings[11]));
            }

            var item = editorItem.toItemStack();
            if (MinecraftVersion.isNew()) {
                var meta = item.getItemMeta();
                if (meta != null) {
                    meta.setCustomModelData(drop.getCustomModelData());
                    item.setItemMeta(meta);
                }
            }

            item = NBTapi.addNBTTag(strings[5], i + "", item);
            item = NBTapi.addNBTTag(strings[24], hasCommands ? strings[8] : strings[0], item);
            editorGUI.addItem(item);

            ++i;
        }

        for (var index = fillStart; index < 54; index++) {
            editorGUI.setItem(index, new ItemBuilder(ASManager.getMaterial(strings[22])).setDurability(15).setName(" ").toItemStack());
            if (k != 0) {
                return;
            }
        }

        editorGUI.setItem(49, new ItemBuilder(ASManager.getMaterial(strings[12])).setName(Core.color(strings[4])).toItemStack());
        editorGUI.setItem(47, new ItemBuilder(ASManager.getMaterial(strings[18])).setName(Core.color(strings[20])).toItemStack());

        player.openInventory(editorGUI);
    }

    static String getSpecificEditorTitle() {
        return Core.color(strings[10]);
    }

    public static void editDrop(Player player, int dropNumber, boolean newDrop) {
        int k = editCounter;
        var entity = Core.getMatcher().getEntity(editingEntities.get(player.getUniqueId()));
        if (entity == null) {
            return;
        }

        if (dropNumber == -1) {
            dropNumber = entity.getEntityDrops().getDropList().size();
        }

        editingDropIndex.put(player.getUniqueId(), dropNumber);
        var gui = Bukkit.createInventory(null, 27, Core.color(strings[3] + entity.getEntityName()));

        ItemStack item = null;
        if (!newDrop) {
            var drop = entity.getEntityDrops().getDropList().get(dropNumber);
            if (drop.getItem() != null) {
                item = drop.getItem();
            } else {
                var itemBuilder = new ItemBuilder(drop.getMaterial(), drop.getRandomAmount());
                if (drop.getLore() != null)
                    itemBuilder.setLore(Core.color(drop.getLore()));

                if (drop.getName() != null)
                    itemBuilder.setName(Core.color(drop.getName()));

                item = itemBuilder.toItemStack();
            }
        }

        var sendItem = new ItemBuilder(ASManager.getMaterial(strings[22]))
                .setName(Core.color(strings[2]))
                .setDurability(14)
                .toItemStack();

        var resetItem = new ItemBuilder(ASManager.getMaterial(strings[22]))
                .setName(Core.color(strings[19]))
                .setDurability(5)
                .toItemStack();

        var decorator = new ItemBuilder(ASManager.getMaterial(strings[22])).setDurability(15).toItemStack();

        var index = 0;
        while (index < 27) {
            gui.setItem(index, decorator);
            ++index;
            if (k != 0) {
                break;
            }
        }
        if (k == 0) {
            index = 0;
        }

        while (index < 3) {
            gui.setItem(index, sendItem);
            gui.setItem(index + 9, sendItem);
            gui.setItem(index + 18, sendItem);
            ++index;
            if (k != 0) {
                break;
            }
        }
        if (k == 0) {
            index = 6;
        }

        while (index < 9) {
            gui.setItem(index, resetItem);
            gui.setItem(index + 9, resetItem);
            gui.setItem(index + 18, resetItem);
            ++index;
            if (k != 0) {
                return;
            }
        }

        if (item == null) {
            item = new ItemStack(ASManager.getMaterial(strings[16]));
        }

        gui.setItem(10, item);
        gui.setItem(16, new ItemStack(Material.AIR));
        player.openInventory(gui);
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3e;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 20;
                    break;
                case 4:
                    key = 66;
                    break;
                case 5:
                    key = 16;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
