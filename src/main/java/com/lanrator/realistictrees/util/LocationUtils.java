/*
 * Gives a Bukkit location shifted along each axis, in the same world.
 */
package com.lanrator.realistictrees.util;

import org.bukkit.Location;

public class LocationUtils {

	/**
	 * Returns a new location moved by x, y and z; the one passed in is left as it was.
	 */
	public static Location offset(Location location, double x, double y, double z) {
		// Only the world and the coordinates are passed on, so any yaw and pitch of the given
		// location are not kept.
		return new Location(location.getWorld(), location.getX() + x, location.getY() + y, location.getZ() + z);
	}

}
