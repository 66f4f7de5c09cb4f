// Stand-in for the Bukkit API, see README.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;

public interface World {
	Block getBlockAt(Location location);
	FallingBlock spawnFallingBlock(Location location, Material material, byte data);
	<T> void playEffect(Location location, Effect effect, T data);
}
