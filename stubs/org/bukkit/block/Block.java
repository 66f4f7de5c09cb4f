// Stand-in for the Bukkit API, see README.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();
	byte getData();
	Location getLocation();
	World getWorld();
	void setType(Material type);
	boolean breakNaturally();
}
