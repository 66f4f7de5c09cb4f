// Stand-in for the Bukkit API, see README.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	/**
	 * Bukkit throws when the server is set a second time; here it is replaced.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
