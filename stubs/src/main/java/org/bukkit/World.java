// Stand-in of the Minecraft server (Bukkit API 1.8): the world; what spawns in it is printed.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World {
	
	public void spawnEntity(Location location, EntityType type) {
		StandInServer.print("[world] " + type + " at " + location);
	}
}
