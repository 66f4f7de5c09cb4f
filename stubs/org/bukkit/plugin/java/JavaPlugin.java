// Stand-in for the Bukkit API, see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	/** The server calls this before onEnable, as a real server's plugin loader does. */
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		logger = new Logger(name, null) {
			public void log(LogRecord record) { System.out.println("[" + name + "] " + record.getMessage()); }
		};
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public Logger getLogger() { return logger; }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Unlike Bukkit, the jar's config.yml is not attached as defaults; only the file on disk is
	 * read.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			if (configFile.exists())
				config.load(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(resource, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
