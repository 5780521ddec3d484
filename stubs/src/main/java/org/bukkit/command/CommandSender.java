// Stand-in of the Minecraft server (Bukkit API 1.8): a player or the console; what they receive is printed.
package org.bukkit.command;

import org.bukkit.StandInServer;

public class CommandSender {
	
	private final String name;
	private final boolean op;
	
	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * No plug-in registers the node, so as on a server it is granted to ops alone.
	 */
	public boolean hasPermission(String node) {
		return op;
	}
	
	public void sendMessage(String message) {
		StandInServer.print("[" + name + "] " + message);
	}
}
