/*
 * Handles the giveaway command for players and runs the timed money giveaway. Input is routed by
 * argument count: none prints the help lines, one selects list, reload or an error, and three
 * starts a money giveaway for a parsed amount. Every message except the cached prefix is read from
 * the data file when it is sent, so a reload affects the next message. A start sends each online
 * player a notice and a chained countdown, while a separate task draws the winner, pays them
 * through a console command and announces the result to everyone online.
 */
package dev.crunchy.giveaway.plugin;

import dev.crunchy.giveaway.Main;
import dev.crunchy.giveaway.files.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerCommands implements CommandExecutor {
	
	/**
	 * Static, so it is resolved once when the class loads; the scheduler needs it to own every
	 * delayed task below.
	 */
	private static Plugin plugin = Main.getPlugin(Main.class);
	/**
	 * Read when this executor is built, and again on reload.
	 */
	private String prefix = ChatColor.translateAlternateColorCodes('&', Data.get().getString("Prefix"));
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are not players, such as the console, get no reply; returning true keeps
		// Bukkit from printing the usage text.
		if (!(sender instanceof Player)) {
			return true;
		}
		
		Player player = (Player)sender;
		
		if (cmd.getName().equalsIgnoreCase("giveaway")) {
			// The node is read for each command, so a reload changes it without rebuilding this
			// executor.
			if (player.hasPermission(Data.get().getString("Permission"))) {
				if (args.length == 0) {
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.1")));
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.2")));
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.3")));
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.4")));
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.5")));
					return true;
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("list")) {
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.List.1")));
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.List.2")));
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("Commands.Messages.List.3")));
					} else if (args[0].equalsIgnoreCase("reload")) {
						// ReloadMessage is read before Data.reload(), so it is sent with the old
						// text and the old prefix.
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("ReloadMessage")));
						Data.reload();
						// Only the prefix is cached in a field, so it is the one value that must
						// be refreshed by hand here; every other key is looked up again on each
						// use.
						prefix = ChatColor.translateAlternateColorCodes('&', Data.get().getString("Prefix"));
					} else {
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("ErrorMessage")));
					}
				} else if (args.length == 3) {
					if (args[0].equalsIgnoreCase("start")) {
						if (args[1].equalsIgnoreCase("money")) {
							// An empty third argument gets ErrorMessage without any parse attempt.
							if (!args[2].isEmpty()) {
								int amount;
								// Non-numeric input, or input outside the int range, gets ErrorMessage.
								try {
									// Signs are accepted, so "500" gives 500 and "-5" gives -5;
									// both go on to start a giveaway.
									amount = Integer.parseInt(args[2]);
								} catch (NumberFormatException e) {
									player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("ErrorMessage")));
									return true;
								}
								// StartMessage goes only to the sender; everyone online gets
								// GiveawayStartet inside start.
								player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("StartMessage")));
								start(amount);
							} else {
								player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("ErrorMessage")));
							}
						} else {
							player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("ErrorMessage")));
						}
					}
				}
			} else {
				player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("NoPermission")));
			}
		}
		return true;
	}
	
	/**
	 * Delays are in ticks, at 20 per second. The 30-second notice comes after 5+1 ticks. Then
	 * 200+200 ticks lead to the 10-second notice, and 20 ticks pass for each step down to the
	 * draw: 200+200+10×20 = 600 ticks, the 30 seconds announced. The one draw runs at tick 606.
	 */
	private void start(int amount) {
		// The countdowns go to the players online at this moment, so a player who joins later sees
		// no countdown but can still win, because the draw reads the online list again when it
		// runs.
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("GiveawayStartet")));
			// The chain captures p, and every countdown message goes to that player.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							// The number and the "seconds" text are appended after translation,
							// already written with section-sign colour codes.
							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b30§7 seconds.");
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
							// After 200 more ticks the 20-second notice arrives, at tick 206.
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b20§7 seconds.");
									p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
									// After 200 more ticks the 10-second notice arrives, at tick
									// 406; the steps after it are 20 ticks apart.
									Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
										@Override
										public void run() {
											p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b10§7 seconds.");
											p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
											Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
												@Override
												public void run() {
													// The 9-second notice runs at tick 426, and each
													// later step adds 20 ticks.
													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b9§7 seconds.");
													p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
													Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														@Override
														public void run() {
															p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b8§7 seconds.");
															p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
															Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																@Override
																public void run() {
																	p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b7§7 seconds.");
																	p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																	Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																		@Override
																		public void run() {
																			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b6§7 seconds.");
																			p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																				@Override
																				public void run() {
																					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b5§7 seconds.");
																					p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																						@Override
																						public void run() {
																							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b4§7 seconds.");
																							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																								@Override
																								public void run() {
																									p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b3§7 seconds.");
																									p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																									Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																										@Override
																										public void run() {
																											p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b2§7 seconds.");
																											p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																											Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
																												@Override
																												public void run() {
																													// The 1-second notice runs at tick 586 and schedules
																													// nothing more; the draw is a separate task.
																													p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Data.get().getString("FindingWinner")) + " §b1§7 second.");
																													p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 1.0f);
																												}
																											}, 20L);
																										}
																									}, 20L);
																								}
																							}, 20L);
																						}
																					}, 20L);
																				}
																			}, 20L);
																		}
																	}, 20L);
																}
															}, 20L);
														}
													}, 20L);
												}
											}, 20L);
										}
									}, 200L);
								}
							}, 200L);
						}
					}, 1L);
				}
			}, 5L);
		}
		// Scheduled once, outside the loop, so there is a single winner however many players are
		// online; it is scheduled even when nobody was online at the start.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				chooseRandomPlayer(amount);
			}
		}, 606L);
	}
	
	private void chooseRandomPlayer(int amount) {
		// A new Random is created for each draw.
		Random random = new Random();
		List<String> players = new ArrayList<String>();
		
		// The draw uses whoever is online at tick 606, not the players who got the countdown.
		for(Player p : Bukkit.getOnlinePlayers()) {
			players.add(p.getName());
		}

		// With nobody online there is no one to draw.
		if (players.isEmpty()) {
			return;
		}
		// nextInt(size) returns an index from 0 to size-1; with 3 names online each of 0, 1 and 2
		// is equally likely. The name is then turned back into a Player.
		Player randomPlayer = Bukkit.getPlayer(players.get(random.nextInt(players.size())));
		randomPlayer.playSound(randomPlayer.getLocation(), Sound.LEVEL_UP, 1.0f, 1.0f);

		// The payout is a console command built as text, for example "eco give <name> 500" for an
		// amount of 500.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + randomPlayer.getName() + " " + amount);

		for (Player p : Bukkit.getOnlinePlayers()) {
			// For an amount of 500 the line ends in the Winner text followed by " §a500$", and
			// every online player receives it.
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', "§b" + randomPlayer.getName() + " " + Data.get().getString("Winner") + " §a" + amount + "$"));
		}
		
		// A lightning entity is spawned at the winner's current location once the announcement has
		// gone out.
		randomPlayer.getWorld().spawnEntity(randomPlayer.getLocation(), EntityType.LIGHTNING);
	}
}
