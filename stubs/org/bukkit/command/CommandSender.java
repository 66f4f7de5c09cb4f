// Stand-in for the Bukkit API, see README.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	boolean hasPermission(String name);
}
