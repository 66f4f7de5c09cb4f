// Stand-in for the Bukkit API, see README.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	GameMode getGameMode();
	PlayerInventory getInventory();
	boolean isSneaking();
}
