// Stand-in for a Minecraft server, see README: one world, one player, and a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	public final StandInWorld world = new StandInWorld();
	public final StandInPlayer player = new StandInPlayer();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) { System.out.println(message); }
		public boolean hasPermission(String name) { return true; }
	};
	private final File root;
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick;
	private JavaPlugin plugin;
	private Map<String, Object> commands;

	public StandInServer(File root) {
		this.root = root;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		server.enable();
		Scanner input = new Scanner(System.in);
		for (String line; input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public void enable() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins/" + name));
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "set":
			StandInBlock placed = world.blockAt(words);
			placed.type = Material.valueOf(words[4].toUpperCase());
			placed.data = words.length > 5 ? Byte.parseByte(words[5]) : 0;
			break;
		case "player":
			if (words.length > 1) {
				player.gameMode = GameMode.valueOf(words[1].toUpperCase());
				player.item = new ItemStack(Material.valueOf(words[2].toUpperCase()));
				player.sneaking = words[3].equals("sneaking");
			}
			System.out.println("Player: " + player.gameMode + ", holding " + player.item.getType() + " (durability "
					+ player.item.getDurability() + "), " + (player.sneaking ? "sneaking" : "standing"));
			break;
		case "break":
			StandInBlock broken = world.blockAt(words);
			BlockBreakEvent event = new BlockBreakEvent(broken, player);
			handlers.forEach(handler -> handler.accept(event));
			broken.setType(Material.AIR);
			break;
		case "tick": // runs the tasks that are due, then moves on one tick, N times
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--, currentTick++) {
				List<Runnable> due = new ArrayList<>();
				tasks.entrySet().removeIf(task -> task.getValue() <= currentTick && due.add(task.getKey()));
				due.forEach(Runnable::run);
			}
			break;
		case "blocks":
			world.blocks.forEach((place, block) -> {
				if (block.type != Material.AIR)
					System.out.println(place + " " + block.type + " " + block.data);
			});
			world.falling.forEach(block -> System.out.println("falling " + block.type + " " + block.data));
			break;
		default:
			dispatchCommand(line.startsWith("/") ? player : console, line.replaceFirst("^/", ""));
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		if (commands.containsKey(words[0].toLowerCase()))
			return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		sender.sendMessage("Unknown command");
		return false;
	}

	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }

	/**
	 * Only the player receives it; Bukkit's broadcast also reaches the console and returns the
	 * number of recipients.
	 */
	public int broadcastMessage(String message) {
		player.sendMessage(message);
		return 1;
	}

	/** Each later event goes to every @EventHandler method of the listener whose parameter takes it. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here; Bukkit also registers non-public handlers declared
		// on the listener class, and orders them by priority.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(event -> {
					try {
						if (method.getParameterTypes()[0].isInstance(event))
							method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				});
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// A later schedule of the same Runnable replaces the earlier one, and the returned number
		// is the queue size, not a unique task id as in Bukkit.
		tasks.put(task, currentTick + delay);
		return tasks.size();
	}

	/** One world of blocks, each AIR until it is set; the same Block object for the same place. */
	public static class StandInWorld implements World {
		final Map<String, StandInBlock> blocks = new LinkedHashMap<>();
		public final List<StandInFallingBlock> falling = new ArrayList<>();

		StandInBlock blockAt(String[] words) {
			return (StandInBlock) getBlockAt(new Location(this, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
		}

		public Block getBlockAt(Location l) {
			int x = (int) Math.floor(l.getX()), y = (int) Math.floor(l.getY()), z = (int) Math.floor(l.getZ());
			return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new StandInBlock(new Location(this, x, y, z)));
		}

		/**
		 * The block is only recorded and never falls or lands; Bukkit spawns a moving entity.
		 */
		public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
			StandInFallingBlock block = new StandInFallingBlock(material, data);
			falling.add(block);
			return block;
		}

		/**
		 * Printed to standard output instead of shown to nearby players.
		 */
		public <T> void playEffect(Location l, Effect effect, T data) {
			System.out.println("Effect " + effect + " " + data + " at " + l.getX() + " " + l.getY() + " " + l.getZ());
		}
	}

	public static class StandInBlock implements Block {
		private final Location location;
		Material type = Material.AIR;
		byte data;

		StandInBlock(Location location) { this.location = location; }
		public Material getType() { return type; }
		public byte getData() { return data; }
		public Location getLocation() { return location; }
		public World getWorld() { return location.getWorld(); }

		public void setType(Material type) {
			this.type = type;
			data = 0;
		}

		/**
		 * Drops no items, unlike Bukkit's breakNaturally.
		 */
		public boolean breakNaturally() {
			setType(Material.AIR);
			return true;
		}
	}

	public static class StandInFallingBlock implements FallingBlock {
		public final Material type;
		public final byte data;

		StandInFallingBlock(Material type, byte data) {
			this.type = type;
			this.data = data;
		}
	}

	/** The one player: not op, so it has no permission. Its inventory is its held item alone. */
	public static class StandInPlayer implements Player, PlayerInventory {
		GameMode gameMode = GameMode.SURVIVAL;
		ItemStack item = new ItemStack(Material.AIR);
		boolean sneaking;

		public GameMode getGameMode() { return gameMode; }
		public PlayerInventory getInventory() { return this; }
		public boolean isSneaking() { return sneaking; }
		public ItemStack getItemInMainHand() { return item; }
		public void setItemInMainHand(ItemStack item) { this.item = item != null ? item : new ItemStack(Material.AIR); }
		public void sendMessage(String message) { System.out.println("[to Steve] " + message); }
		public boolean hasPermission(String name) { return false; }
	}
}
