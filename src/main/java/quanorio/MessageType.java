/*
 * Fills placeholder values into a text, then sends it to one player either in chat or on the
 * action bar.
 */
package quanorio;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public enum MessageType {

    CHAT,
    ACTION_BAR;

    // Each replacement is a placeholder in percent signs followed by its value, e.g. "%name%Zombie".
    public static void sendMessage(Player player, String message, MessageType type, String... replacements) {
        for (String replacement : replacements) {
            // The placeholder ends at the second percent sign. For "%amount%3", end is 8, so the
            // key is "%amount%" and the value is "3".
            int end = replacement.indexOf('%', 1) + 1;
            // Every occurrence is replaced, and the replacements are applied in the order given.
            message = message.replace(replacement.substring(0, end), replacement.substring(end));
        }
        if (type == ACTION_BAR) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
        } else {
            player.sendMessage(message);
        }
    }
}
