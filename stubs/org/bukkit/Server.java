// Stand-in for the Bukkit API, see README.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	int broadcastMessage(String message);
}
