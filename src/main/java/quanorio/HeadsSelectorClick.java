package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadsSelectorClick extends CreatorMenu {

    private static CreatorMenu instance;
    private static final String[] STRINGS;

    // Builds the string table from the encoded data in chunks
    static {
        String[] decoded = new String[5];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\f';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    public HeadsSelectorClick(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        setInvName(STRINGS[2]);
    }

    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player p = e.getPlayer();
        ItemStack clicked = e.getCurrentItem();
        MobCreatorHandler.getHandler().getEditor(p.getUniqueId());
        String action = NBTapi.get(STRINGS[1], clicked);
        if (action != null) {
            if (action.equalsIgnoreCase(STRINGS[4])) {
                CreatorEditPart.open(p);
                return;
            }
            if (action.equalsIgnoreCase(STRINGS[0])) {
                p.closeInventory();
                return;
            }
            if (action.equalsIgnoreCase(STRINGS[3])) {
                p.closeInventory();
                return;
            }
        }
    }

    public static void open(Player p) {

    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    // XORs each character with a key that cycles every 7 positions
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 5;
                    break;
                case 4:
                    key = 87;
                    break;
                case 5:
                    key = 72;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
