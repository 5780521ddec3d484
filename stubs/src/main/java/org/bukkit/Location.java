// Stand-in of the Minecraft server (Bukkit API 1.8): a spot in the world.
package org.bukkit;

public class Location {
	
	private final double x, y, z;
	
	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
