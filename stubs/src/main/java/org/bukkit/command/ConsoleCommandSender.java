// Stand-in for the Bukkit server API (org.bukkit.command): ConsoleCommandSender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
