/*
 * Intercepts commands that begin with a configured prefix and opens the mob editor for permitted
 * players. The prefix suffix, permission node and denial message are three strings decoded from
 * one packed string in the static block. It uses the same segment layout and per-index XOR as the
 * chat prompt strings, but with different keys.
 */
package quanorio;

import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CreatorCommandController implements Listener
{

    private final String commandPrefix;

    public CreatorCommandController(String command)
    {
        // Only the incoming message is lowercased, so the command passed in must already be
        // lowercase or it will never match.
        commandPrefix = command + commandMessages[2];
    }

    @EventHandler
    public void onCommandExecution(PlayerCommandPreprocessEvent e)
    {
        String message = e.getMessage().toLowerCase(Locale.ROOT);

        if(!message.startsWith(commandPrefix)) return;

        Player player = e.getPlayer();
        // The event is cancelled before the permission check, so a denied player's command goes no
        // further through normal command handling either.
        e.setCancelled(true);

        if(!player.hasPermission(commandMessages[1]))
        {
            player.sendMessage(MobCreatorHandler.color(commandMessages[0]));
            return;
        }

        MobCreatorHandler.getHandler().openEditor(player);
    }

    static {
        // Splits one encoded string into length-prefixed segments and decodes each
        String[] messages = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // The first segment is 16 chars long. Later lengths are read from the char following each
        // segment, which position++ then skips.
        char segmentLength = '\u0010';
        int position = -1;
        while (true) {
            position++;
            messages[index++] = decodeCommandText(toXoredCommandChars(packed.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        commandMessages = messages;
    }
    private static final String[] commandMessages;

    /**
     * A single-char segment gets an extra XOR with 0x3B first.
     */
    private static char[] toXoredCommandChars(String xored) {
        char[] chars = xored.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (0x3B ^ (int) chars[0]);
        }

        return chars;
    }

    /**
     * Each char is XORed in place with the key for its index mod 7, so index 7 wraps back to key
     * 0xB.
     */
    private static String decodeCommandText(char[] decoded) {
        int length = decoded.length;

        char[] newDecoded = decoded;
        if (length > 0) {
            for (int i = 0; length > i; ++i) {
                switch (i % 7) {
                    case 0:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0xB);
                        break;
                    case 1:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x16);
                        break;
                    case 2:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x4A);
                        break;
                    case 3:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x69);
                        break;
                    case 4:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x40);
                        break;
                    case 5:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x45);
                        break;
                    default:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x3B);
                }
            }
        }

        return new String(newDecoded).intern();
    }
}
