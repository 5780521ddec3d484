// Stand-in of the Minecraft server (Bukkit API 1.8): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
