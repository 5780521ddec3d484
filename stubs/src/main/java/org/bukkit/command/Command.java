// Stand-in of the Minecraft server (Bukkit API 1.8): a command by name.
package org.bukkit.command;

public class Command {
	
	private final String name;
	
	protected Command(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
