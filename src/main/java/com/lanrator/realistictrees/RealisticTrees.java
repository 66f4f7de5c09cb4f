/*
 * Bukkit plugin entry point: on enable it stores itself in the static instance, builds the command
 * dispatcher, registers the log-break listener, loads the config and starts metrics. loadConfig
 * copies config values into public static fields, which the listener reads on every block break.
 * Commands whose label is realistictrees are handed to CommandManager.
 */
package com.lanrator.realistictrees;

import com.lanrator.realistictrees.command.CommandManager;
import com.lanrator.realistictrees.listener.LogBreakListener;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class RealisticTrees extends JavaPlugin{
	
	CommandManager commandManager;
	
	/**
	 * Set in onEnable so ReloadCommand and the listener's scheduled tasks can reach the running
	 * plugin.
	 */
	public static RealisticTrees instance;
	
	public static String DISPLAY_NAME = "§7[§aRealisticTrees§7]";
	/**
	 * 1 means logs are broken one after another with a delay, and 2 means they drop as falling
	 * blocks; only loadConfig sets it.
	 */
	public static int FELLER_MODE;
	public static boolean REQUIRE_AXE;
	public static boolean REQUIRE_SURVIVAL;
	public static boolean REQUIRE_CROUCHING;
	/**
	 * Ticks between successive log breaks in mode 1, because the scheduler delay is counted in
	 * ticks.
	 */
	public static int LOG_BREAK_DELAY;
	
	@Override
	public void onEnable(){
		instance = this;
		commandManager = new CommandManager();
		getServer().getPluginManager().registerEvents(new LogBreakListener(), this);
		loadConfig();
		Metrics metrics = null;
		try {
		    metrics = new Metrics();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		if(metrics != null)
			metrics.start();
	}
	
    public void loadConfig() {
        getLogger().info("Loading config...");

        getConfig().addDefault("settings.require-survival", true);
        getConfig().addDefault("settings.require-axe", true);
        getConfig().addDefault("settings.require-crouching", true);
        getConfig().addDefault("settings.log-break-delay", 2);
        getConfig().addDefault("settings.mode", "terraria");

        // Writes only the keys missing from the file, so values the user has already set are kept.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        saveConfig();
        
        REQUIRE_SURVIVAL = getConfig().getBoolean("settings.require-survival");
        REQUIRE_AXE = getConfig().getBoolean("settings.require-axe");
        LOG_BREAK_DELAY = getConfig().getInt("settings.log-break-delay");
        REQUIRE_CROUCHING = getConfig().getBoolean("settings.require-crouching");
        // Both "classic" and "terraria" give mode 1; any other value also falls back to 1, and the
        // early return skips the success message.
        if(getConfig().getString("settings.mode").equalsIgnoreCase("classic")){
            getConfig().set("settings.mode", "terraria");
            FELLER_MODE = 1;
        } else if(getConfig().getString("settings.mode").equalsIgnoreCase("terraria")){
            FELLER_MODE = 1;
        } else if(getConfig().getString("settings.mode").equalsIgnoreCase("gravity")){
            FELLER_MODE = 2;
        } else {
            FELLER_MODE = 1;
            getLogger().info("Error loading config. Using terraria mode.");
        	return;
        }
        getLogger().info("Config loaded successfully!");
    }
	
    
    public void reload(){
        // Reads the file from disk again first, so loadConfig sees edits made while the server was
        // running.
        reloadConfig();
        loadConfig();
    }
	
	@Override
	public void onDisable(){
	
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(label.equalsIgnoreCase("realistictrees")){
			commandManager.execute(sender, args);
		}
		
		
		// Always true, so Bukkit never prints the command's usage text, even when the label does
		// not match.
		return true;
	}

}
