// Stand-in of the Minecraft server (Bukkit API 1.8): a player online; what they hear is printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	
	private final World world;
	private final Location location;
	
	public Player(String name, boolean op, World world, Location location) {
		super(name, op);
		this.world = world;
		this.location = location;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public World getWorld() {
		return world;
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		StandInServer.print("[" + getName() + "] hears " + sound);
	}
}
