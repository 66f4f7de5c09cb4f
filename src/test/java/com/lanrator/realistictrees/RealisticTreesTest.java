/*
 * Drives the plugin through StandInServer's text console and checks its output, the blocks it
 * changes and the static settings it loads into RealisticTrees. start writes an optional
 * config.yml into a temporary folder, sends System.out to a buffer and enables the plugin on a new
 * server, so each call gives a new world and player. run feeds console lines, then returns and
 * clears what was printed since its last call. restore puts System.out back after each test.
 */
package com.lanrator.realistictrees;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RealisticTreesTest {
	// The broken log at 0 0 0 has two logs beside it and two above; the one at 2 0 0 is too far.
	static final String[] TREE = {"set 0 0 0 LOG", "set 0 1 0 LOG", "set 0 2 0 LOG", "set 1 0 0 LOG_2 1", "set 1 1 0 LOG_2", "set 2 0 0 LOG"};
	/**
	 * Turns all three player checks off.
	 */
	static final String NO_REQUIREMENTS = "  require-survival: false\n  require-axe: false\n  require-crouching: false\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	StandInServer server;
	File config;

	@After
	public void restore() {
		System.setOut(stdout);
	}

	/** Writes config.yml with these settings (null: no file), then starts the server. */
	String start(String settings) throws Exception {
		config = new File(folder.getRoot(), "plugins/RealisticTrees/config.yml");
		if (settings != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), ("settings:\n" + settings).getBytes());
		}
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer(folder.getRoot());
		server.enable();
		return run();
	}

	String run(String... lines) throws Exception {
		for (String line : lines)
			server.console(line);
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	Material type(int x, int y, int z) {
		return server.world.getBlockAt(new Location(server.world, x, y, z)).getType();
	}

	@Test
	public void startWritesTheDefaultsAndLoadsThem() throws Exception {
		String printed = start(null);
		assertEquals("settings:\n  require-survival: true\n  require-axe: true\n  require-crouching: true\n  log-break-delay: 2\n  mode: terraria\n",
				new String(Files.readAllBytes(config.toPath())));
		assertTrue(printed.contains("Config loaded successfully!\nMetrics started"));
	}

	@Test
	public void settingsAreReadFromTheFile() throws Exception {
		// Each pair is a mode name and the FELLER_MODE expected for it; oak is no known mode, so
		// it expects 1 along with the error message.
		String[][] modes = {{"terraria", "1"}, {"Classic", "1"}, {"gravity", "2"}, {"oak", "1"}};
		for (String[] mode : modes) {
			String printed = start("  mode: " + mode[0] + "\n  require-axe: false\n  require-crouching: false\n  log-break-delay: 5\n");
			assertEquals(Integer.parseInt(mode[1]), RealisticTrees.FELLER_MODE);
			assertEquals(mode[0].equals("oak"), printed.contains("Error loading config. Using terraria mode."));
			assertEquals(!mode[0].equals("oak"), printed.contains("Config loaded successfully!"));
		}
		// No written file sets require-survival, so true here is the default written by the first
		// test's start.
		assertTrue(RealisticTrees.REQUIRE_SURVIVAL);
		assertFalse(RealisticTrees.REQUIRE_AXE || RealisticTrees.REQUIRE_CROUCHING);
		assertEquals(5, RealisticTrees.LOG_BREAK_DELAY);
	}

	@Test
	public void helpListsTheReloadCommand() throws Exception {
		start(null);
		assertTrue(run("realistictrees").contains("/realistictrees reload§e >§a Reload the config"));
	}

	@Test
	public void reloadRereadsTheEditedFileOnlyWhenAskedRightByAnAllowedSender() throws Exception {
		start(null);
		// The file is changed under the running plugin; FELLER_MODE must keep 1 until a valid
		// reload.
		Files.write(config.toPath(), "settings:\n  mode: gravity\n".getBytes());
		assertTrue(run("realistictrees reload now").contains("§cInvalid syntax!"));
		// A leading slash sends the command as the player, who has no permission.
		assertTrue(run("/realistictrees reload").contains("[to Steve] §7[§aRealisticTrees§7] §cYou do not have permission for that command"));
		assertEquals("", run("realistictrees fell"));
		assertEquals(1, RealisticTrees.FELLER_MODE);
		assertTrue(run("realistictrees reload").contains("Config reloaded"));
		assertEquals(2, RealisticTrees.FELLER_MODE);
	}

	@Test
	public void terrariaModeBreaksTheConnectedLogsDelayTicksApart() throws Exception {
		start("  require-axe: false\n");
		run(TREE);
		// After two ticks the side log at 1 0 0 is gone while the one above it still stands.
		run("player survival diamond_axe sneaking", "break 0 0 0", "tick", "tick");
		assertEquals(Material.AIR, type(1, 0, 0));
		assertEquals(Material.LOG_2, type(1, 1, 0));
		// Splitting on the effect text gives one more piece than there are matches, so three
		// effects in the next five ticks give four pieces.
		assertEquals(3, run("tick 5").split("Effect STEP_SOUND").length - 1);
		assertEquals(Material.AIR, type(0, 2, 0));
		assertEquals(Material.LOG, type(2, 0, 0));
		assertEquals(4, server.player.getItemInMainHand().getDurability());
		run(TREE);
		run("player survival log sneaking");
		assertTrue(run("break 0 0 0", "player").contains("LOG (durability 0)"));
		run(TREE);
		run("player survival gold_axe sneaking");
		// GOLD_AXE's maximum is 32, so 29 leaves three before that limit; the test expects the
		// hand to be empty right after the break, with no tick run.
		server.player.getItemInMainHand().setDurability((short) 29);
		assertTrue(run("break 0 0 0", "player").contains("holding AIR"));
	}

	@Test
	public void gravityModeDropsTheConnectedLogs() throws Exception {
		start(NO_REQUIREMENTS + "  mode: gravity\n");
		run(TREE);
		run("break 0 0 0");
		// Gravity mode needs no ticks: all four connected logs become falling blocks during the
		// break itself.
		assertEquals(4, server.world.falling.size());
		assertEquals(Material.LOG_2, server.world.falling.get(0).type);
		assertEquals(1, server.world.falling.get(0).data);
		assertEquals(Material.AIR, type(0, 2, 0));
	}

	@Test
	public void eachRequirementBlocksWhenOnAndPassesWhenOffAndANonLogFellsNothing() throws Exception {
		// Each case names one requirement and a player state that fails only that requirement.
		String[][] cases = {{"require-survival", "creative diamond_axe sneaking"}, {"require-axe", "survival stick sneaking"},
				{"require-crouching", "survival diamond_axe standing"}};
		for (String[] requirement : cases) {
			for (boolean on : new boolean[] {true, false}) {
				// replace switches just that requirement to the tested value, leaving the other
				// two off.
				start(NO_REQUIREMENTS.replace(requirement[0] + ": false", requirement[0] + ": " + on) + "  mode: gravity\n");
				run(TREE);
				run("player " + requirement[1], "break 0 0 0");
				// When blocked, the log above stays; when allowed, gravity mode has already
				// removed it.
				assertEquals(on ? Material.LOG : Material.AIR, type(0, 1, 0));
			}
		}
		// This reuses the last server, where the standing player passes every check, so only the
		// stone block stops the felling.
		run(TREE);
		run("set 0 0 0 STONE", "break 0 0 0");
		assertEquals(Material.LOG, type(0, 1, 0));
	}
}
