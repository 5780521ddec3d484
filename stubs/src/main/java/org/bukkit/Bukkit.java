// Stand-in of the Minecraft server (Bukkit API 1.8): the server's static entry points, answered by the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	
	static StandInServer server;
	
	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
	
	public static Player getPlayer(String name) {
		return server.players.get(name);
	}
	
	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
	
	public static CommandSender getConsoleSender() {
		return server.console;
	}
	
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatch(sender, commandLine);
	}
}
