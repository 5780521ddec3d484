/*
 * Runs the plug-in end to end through StandInServer, each test on a fresh server with an empty
 * plugins folder. Each test feeds it typed lines and compares every printed line, which the server
 * keeps in its log, against exact strings. The helpers read and rewrite Giveaway/data.yml on disk,
 * so a test can check the defaults the plug-in writes and feed it edited messages, either across a
 * restart or before a reload. The countdown test moves the scheduler one tick at a time to record
 * when messages fire.
 */
package dev.crunchy.giveaway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, with Alice (an op) and Bob online.
 */
class GiveawayTest {
	
	/**
	 * The default prefix with its & codes turned into § codes; every expected chat line starts
	 * with it unless a test rewrites the prefix.
	 */
	private static final String PREFIX = "§8[§3Giveaway§8] §7";
	
	/**
	 * JUnit gives each test its own empty folder, so config.yml and data.yml start absent and one
	 * test's edits never reach another.
	 */
	@TempDir
	File plugins;
	
	/**
	 * Players get x positions by join order on each new server, so the op stands at 1.0,64.0,0.0
	 * and the second player at 2.0,64.0,0.0.
	 */
	private StandInServer start() throws Exception {
		StandInServer server = new StandInServer(getClass().getClassLoader(), plugins);
		server.input("join Alice op");
		server.input("join Bob");
		return server;
	}
	
	private String data() throws IOException {
		return new String(Files.readAllBytes(new File(plugins, "Giveaway/data.yml").toPath()), StandardCharsets.UTF_8);
	}
	
	/**
	 * A plain replace over the whole file: every occurrence changes, and a text that is absent
	 * leaves the file as it was, so the test fails later rather than here.
	 */
	private void edit(String from, String to) throws IOException {
		Files.write(new File(plugins, "Giveaway/data.yml").toPath(), data().replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
	
	@Test
	void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		// This first server only makes the plug-in write its files; it is then dropped.
		start();
		assertTrue(new File(plugins, "Giveaway/config.yml").exists());
		String yaml = data();
		assertTrue(yaml.startsWith("Prefix: '&8[&3Giveaway&8] &7'\n"), yaml);
		assertTrue(yaml.contains("Commands:\n  Messages:\n    '1': ''\n"), yaml);
		edit("&7List&8:", "&7Types&8:");
		// A new server points Bukkit at itself and loads the plug-in again from the edited file.
		StandInServer server = start();
		server.input("Alice /giveaway list");
		// Index 1 is the heading line, because the list reply starts with a line holding only the
		// prefix.
		assertEquals("[Alice] " + PREFIX + "§7Types§8:", server.log.get(1));
		// The edit must survive the second start, so the defaults written on enable must not
		// replace a value that is already set.
		assertTrue(data().contains("'2': '&7Types&8:'"), data());
	}
	
	@Test
	void helpSendsFiveLines() throws Exception {
		StandInServer server = start();
		server.input("Alice /giveaway");
		// The bare command is expected to give five lines, and the fifth is the reload entry.
		assertEquals(5, server.log.size());
		assertEquals("[Alice] " + PREFIX + "§8/§7Giveaway reload §8- §bReloads the config", server.log.get(4));
	}
	
	@Test
	void listSendsThreeLines() throws Exception {
		StandInServer server = start();
		server.input("Alice /giveaway LIST");
		assertEquals(Arrays.asList("[Alice] " + PREFIX, "[Alice] " + PREFIX + "§7List§8:",
				"[Alice] " + PREFIX + "§7Money §8- §bStarts a giveaway with money as a winning price"), server.log);
	}
	
	@Test
	void reloadReadsEditedMessagesAndPrefix() throws Exception {
		StandInServer server = start();
		// Both edits land before the reload, so one reload has to pick up the prefix and the
		// messages.
		edit("&8[&3Giveaway&8] &7", "&6Prize: ");
		edit("&7List&8:", "&7Types&8:");
		server.input("Alice /giveaway reload");
		// The confirmation is expected with the old prefix, while the list reply after it uses the
		// new one.
		assertEquals(Collections.singletonList("[Alice] " + PREFIX + "§7Reloaded data.yml."), server.log);
		server.log.clear();
		server.input("Alice /giveaway list");
		assertEquals("[Alice] §6Prize: §7Types§8:", server.log.get(1));
	}
	
	@Test
	void startCountsDownThenPaysOneWinner() throws Exception {
		StandInServer server = start();
		server.input("Alice /giveaway start money 250");
		assertEquals(Arrays.asList("[Alice] " + PREFIX + "§7You have started a giveaway.",
				"[Alice] " + PREFIX + "§7A giveaway has been started", "[Bob] " + PREFIX + "§7A giveaway has been started"), server.log);
		List<Integer> countdown = new ArrayList<Integer>();
		// Ticks 1 to 605 one at a time and records each tick that prints anything; in every such
		// burst the fourth line is the second player hearing SUCCESSFUL_HIT.
		for (int tick = 1; tick < 606; tick++) {
			server.log.clear();
			server.tick(1);
			if (!server.log.isEmpty()) {
				countdown.add(tick);
				assertEquals("[Bob] hears SUCCESSFUL_HIT", server.log.get(3));
				if (tick == 6) {
					assertEquals("[Bob] " + PREFIX + "§7Finding winner in §b30§7 seconds.", server.log.get(2));
				}
			}
		}
		// 200-tick gaps (10 s at 20 ticks a second) to tick 406, then 20-tick gaps (1 s) to 586;
		// the win comes at 606, which is 600 ticks or 30 s after the announcement at tick 6.
		assertEquals(Arrays.asList(6, 206, 406, 426, 446, 466, 486, 506, 526, 546, 566, 586), countdown);
		server.log.clear();
		server.tick(1);
		// The winner is random, so the test reads whoever heard the first line and checks the rest
		// against that name.
		String winner = server.log.get(0).startsWith("[Alice]") ? "Alice" : "Bob";
		// Expects payment through the console's eco give command, a broadcast to both players,
		// then lightning at the winner's location.
		assertEquals(Arrays.asList("[" + winner + "] hears LEVEL_UP", "[console] eco give " + winner + " 250: " + winner + " has 250$",
				"[Alice] " + PREFIX + "§b" + winner + " §7Won §a250$", "[Bob] " + PREFIX + "§b" + winner + " §7Won §a250$",
				"[world] LIGHTNING at " + Bukkit.getPlayer(winner).getLocation()), server.log);
		// An empty scheduler shows that nothing is left queued after the payout.
		assertFalse(Bukkit.getScheduler().hasTasks());
	}
	
	@Test
	void mistakesGetTheirOwnAnswers() throws Exception {
		StandInServer server = start();
		// The non-op is refused because the server grants every node to ops only.
		server.input("Bob /giveaway list");
		server.input("Alice /giveaway foo");
		server.input("Alice /giveaway start gold 5");
		server.input("Alice /giveaway start money lots");
		// Five inputs but four expected lines: the console's bare command must print nothing.
		server.input("/giveaway");
		assertEquals(Arrays.asList("[Bob] " + PREFIX + "§7You do not have access to this.", "[Alice] " + PREFIX + "§7Invalid argument.",
				"[Alice] " + PREFIX + "§7Invalid argument.", "[Alice] " + PREFIX + "§7Invalid argument."), server.log);
	}
}
