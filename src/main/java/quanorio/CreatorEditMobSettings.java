package quanorio;

import java.util.Locale;

import quanorio.ItemBuilder;
import quanorio.ASManager;
import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditMobSettings extends CreatorMenu {

    private static final String[] strings;

    // builds the string table from the packed, xor-encoded data
    static {
        String[] decoded = new String[16];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0017';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(toChars(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0004';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    private static CreatorMenu instance;

    public CreatorEditMobSettings(JavaPlugin plugin){
        super(plugin);
        instance = this;
        setInvName(strings[10]);
    }

    @Override
    void onEditorClick(CreatorClickEvent clickEvent){
        Player player = clickEvent.getPlayer();
        ItemStack item = clickEvent.getCurrentItem();

        String Action = NBTapi.get(strings[12], item);
        String flagName = NBTapi.get(strings[15], item);

        if (Action != null && !Action.isEmpty()){

            if (Action.equalsIgnoreCase(strings[7])){
                CreatorMainMenu.open(player);
                // stop editing
                MobCreatorHandler.getHandler().stopEditing(player.getUniqueId());
            }

            else if (Action.equalsIgnoreCase(strings[14])){
                player.closeInventory();
                MobCreatorHandler.getHandler().stopEditing(player.getUniqueId());
            }

            if (Action.equalsIgnoreCase(strings[6])){
                CreatorEditMob.open(player);
                return;
            }

            if (Action.equalsIgnoreCase(strings[11])){
                player.closeInventory();
                return;
            }

            return;
        }

        if (flagName == null){
            return;

        }

        // get the selected flag
        EntityBaseFlag baseFlag = EntityBaseFlag.valueOf(flagName);
        // get default value
        Object def = baseFlag.getDef();
        // set the flag they want to edit
        clickEvent.getCreator().getState().setBaseFlag(baseFlag);

        clickEvent.getCreator().addChatRequest(new ChatInputRequest(player.getUniqueId(), ChatInputType.EDIT_SETTING, strings[13] + def+""));
        player.closeInventory();
        return;
    }

    public static void open(Player player){
        Inventory inventory = Bukkit.createInventory(null, 18, color(instance.getInvName()));

        int slot = 0;
        MobCreation creator = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        for (;slot< 9; slot++){
            inventory.setItem(slot, new ItemStack( ASManager.matchMaterial(strings[1],1,15)));
        }

        for (;slot< 18; slot++){
            inventory.setItem(slot, ASManager.matchMaterial(strings[4], 1, 0));
        }
        slot = 0;

        // loop though flags
        for (EntityBaseFlag baseFlag : EntityBaseFlag.values()){
            Object val = creator.getMob().getBaseFlag(baseFlag);

            // dont add if there is no value
            if (val == null){
                continue;
            }

            ItemStack flagItem = new ItemBuilder(ASManager.matchMaterial(strings[3], slot+1, 0)).setName(color(strings[2]+ StringUtils.capitalize(baseFlag.name().toLowerCase(Locale.ROOT)))).addLoreLine(color("")).addLoreLine(color(strings[5] +val)).toItemStack();

            // add nbt to be a baseflag
            flagItem = NBTapi.addNBTTag(strings[15], baseFlag.name(), flagItem);

            inventory.setItem(slot++, flagItem);

        }

        // controls
        CreatorEditItem.miniMenuController(player, inventory, color(strings[0]), color(strings[9]), color(strings[8]));
        player.openInventory(inventory);
        return;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char current = chars[index];
            int key;
            switch (index % 7) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 39;
                    break;
                case 4:
                    key = 28;
                    break;
                case 5:
                    key = 120;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (current ^ key);
        }
        return new String(chars).intern();
    }

}
