/*
 * Opens the mob editor for a player only when their inventory has a free slot; otherwise it sends
 * a warning and returns false. The warning is decoded once at class load with the same single-char
 * pre-XOR and seven-key cycle as the other command strings, using this class's own keys.
 */
package quanorio;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CreatorCommandHandler
{

    public static boolean parseCommand(Player player)
    {
        // firstEmpty returns -1 when every storage slot is taken.
        if(player.getInventory().firstEmpty() == -1)
        {
            player.sendMessage(color(fullInventoryMessage));
            return false;
        }

        MobCreatorHandler.getHandler().openEditor(player);

        return true;
    }

    private static String color(String message)
    {
        // Turns & colour codes into Minecraft's section-sign form, e.g. &c becomes a red code.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    private static final String fullInventoryMessage;
    static { fullInventoryMessage = decodeMessageText(toXoredMessageChars("")); }

    private static char[] toXoredMessageChars(String xored) {
        char[] chars = xored.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (0x9 ^ (int) (chars[0]));
        }

        return chars;
    }

    /**
     * Decodes in place over the caller's array and interns the result, so equal decoded strings
     * share one instance.
     */
    private static String decodeMessageText(char[] decoded) {
        int length = decoded.length;

        char[] newDecoded = decoded;
        if (length > 0) {
            for (int i = 0; length > i; ++i) {
                switch (i % 7) {
                    case 0:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x31);
                        break;
                    case 1:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x26);
                        break;
                    case 2:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x4);
                        break;
                    case 3:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x57);
                        break;
                    case 4:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x1D);
                        break;
                    case 5:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x32);
                        break;
                    default:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x9);
                }
            }
        }

        return new String(newDecoded).intern();
    }
}
