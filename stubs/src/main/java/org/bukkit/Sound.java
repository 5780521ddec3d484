// Stand-in of the Minecraft server (Bukkit API 1.8): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	SUCCESSFUL_HIT, LEVEL_UP
}
