// Stand-in of the Minecraft server (Bukkit API 1.8): the entities the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
	LIGHTNING
}
