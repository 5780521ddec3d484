// Stand-in of the Minecraft server (Bukkit API 1.8): handles a plug-in's command.
package org.bukkit.command;

public interface CommandExecutor {
	
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
