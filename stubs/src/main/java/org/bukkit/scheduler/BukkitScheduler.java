// Stand-in of the Minecraft server (Bukkit API 1.8): runs tasks on the server's thread, a number of ticks later.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	
	private long tick;
	private final Map<Long, List<Runnable>> tasks = new HashMap<Long, List<Runnable>>();
	
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		if (!tasks.containsKey(tick + delay)) {
			tasks.put(tick + delay, new ArrayList<Runnable>());
		}
		tasks.get(tick + delay).add(task);
	}
	
	public boolean hasTasks() {
		return !tasks.isEmpty();
	}
	
	public void tick() {
		tick++;
		List<Runnable> due = tasks.remove(tick);
		if (due != null) {
			for (Runnable task : due) {
				task.run();
			}
		}
	}
}
