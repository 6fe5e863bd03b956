/*
 * Records a pending chat input request for one player: the input type and a description shown in
 * the prompt. init() looks the player up by UUID and sends the prompt, built from three strings
 * that the static block and two helpers decode once when the class loads.
 */
package quanorio;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatInputRequest
{
    private ChatInputType inputType;
    private String description;
    private UUID playerId;

    public ChatInputRequest(UUID playerId, ChatInputType inputType, String description)
    {
        boolean typeFlag = ChatInputType.inputFlag;
        this.inputType = inputType;
        this.description = description;
        boolean savedFlag = typeFlag;
        this.playerId = playerId;
        if(CreatorMenu.menuFlag) ChatInputType.inputFlag = !savedFlag;
    }

    public ChatInputType getType()
    {
        return inputType;
    }
    public String getDesc()
    {
        return description;
    }
    public UUID getPlayer()
    {
        return playerId;
    }

    /**
     * Needs the player online, since Bukkit.getPlayer returns null otherwise; the assert checks
     * this only when assertions are enabled.
     */
    public void init()
    {
        boolean typeFlag = ChatInputType.inputFlag;
        Player player = Bukkit.getPlayer(playerId);
        boolean savedFlag = typeFlag;
        assert player != null;

        player.sendMessage(CreatorMenu.color(""));
        player.sendMessage(CreatorMenu.color(""));
        // The description sits between stored segments 1 and 0, so the order of segments in the
        // packed string decides the wording around it.
        player.sendMessage(CreatorMenu.color(inputMessages[1] + description + inputMessages[0]));
        player.sendMessage(CreatorMenu.color(inputMessages[2]));
        if(savedFlag) CreatorMenu.menuFlag = !CreatorMenu.menuFlag;
    }

    static {
        // Splits one encoded string into length-prefixed segments and decodes each
        String[] messages = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\b';
        int position = -1;
        // The first segment length comes from the initial char (8). After that, the char right
        // after each segment gives the next length, and position++ skips over it. Trace: segment 0
        // spans 0 to 7, char 8 holds the next length, and segment 1 starts at 9. Three segments
        // fill the array.
        while (true) {
            position++;
            messages[index++] = decodeInputText(toXoredInputChars(packed.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        inputMessages = messages;
    }
    private static final String[] inputMessages;

    /**
     * A one-char segment gets an extra XOR with 0x46 before decodeInputText applies its own key.
     */
    private static char[] toXoredInputChars(String xored) {
        char[] chars = xored.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (0x46 ^ (int) chars[0]);
        }

        return chars;
    }

    /**
     * Each char is XORed in place with one of seven keys chosen by index mod 7, so index 9 uses
     * key 0x42. The caller's array is reused, and the result is interned.
     */
    private static String decodeInputText(char[] decoded) {
        int length = decoded.length;

        char[] newDecoded = decoded;
        if (length > 0) {
            for (int i = 0; length > i; ++i) {
                switch (i % 7) {
                    case 0:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x50);
                        break;
                    case 1:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x19);
                        break;
                    case 2:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x42);
                        break;
                    case 3:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x71);
                        break;
                    case 4:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x1E);
                        break;
                    case 5:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x5D);
                        break;
                    default:
                        newDecoded[i] = (char) (newDecoded[i] ^ 0x46);
                }
            }
        }

        return new String(newDecoded).intern();
    }
}
