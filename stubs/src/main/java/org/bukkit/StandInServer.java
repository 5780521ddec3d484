// Stand-in of the Minecraft server: loads one plug-in, reads lines on standard input and runs 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer {
	
	/**
	 * Every line printed, kept for tests.
	 */
	public final List<String> log = new ArrayList<String>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final CommandSender console = new CommandSender("console", true);
	private final World world = new World();
	private final Map<String, Long> balances = new HashMap<String, Long>();
	private int joined;
	public final JavaPlugin plugin;
	
	public StandInServer(ClassLoader loader, File pluginsFolder) throws Exception {
		Bukkit.server = this;
		plugin = JavaPlugin.load(loader, pluginsFolder);
		plugin.onEnable();
	}
	
	public static void print(String line) {
		Bukkit.server.log.add(line);
		System.out.println(line);
	}
	
	/**
	 * join NAME [op], quit NAME, NAME /command ... (a player types it) or /command ... (the console).
	 */
	public void input(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), world, new Location(++joined, 64, 0)));
		} else if (words[0].equals("quit")) {
			players.remove(words[1]);
		} else if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else {
			dispatch(players.get(words[0]), line.substring(words[0].length() + 2));
		}
	}
	
	/**
	 * A plug-in's command goes to its executor; eco give NAME AMOUNT stands in for an economy plug-in's.
	 */
	boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command != null) {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		if (words.length == 4 && words[0].equals("eco") && words[1].equals("give")) {
			long balance = Long.parseLong(words[3]) + (balances.containsKey(words[2]) ? balances.get(words[2]) : 0);
			balances.put(words[2], balance);
			sender.sendMessage(commandLine + ": " + words[2] + " has " + balance + "$");
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}
	
	/**
	 * Runs the ticks back to back with no wait, unlike a Minecraft server, which spaces ticks 50
	 * ms apart; only main sleeps between ticks.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}
	
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()), new File("plugins"));
		final BlockingQueue<String> input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						input.add(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		reader.start();
		// At the end of input the server ticks on until no task is left.
		while (reader.isAlive() || !input.isEmpty() || server.scheduler.hasTasks()) {
			for (String line = input.poll(); line != null; line = input.poll()) {
				server.input(line);
			}
			server.tick(1);
			Thread.sleep(50);
		}
		server.plugin.onDisable();
	}
}
