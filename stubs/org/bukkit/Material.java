// Stand-in for the Bukkit API, see README.
package org.bukkit;

/**
 * Only ten constants, far fewer than Bukkit's Material.
 */
public enum Material {
	AIR, STONE, LOG, LOG_2, STICK, WOOD_AXE(59), STONE_AXE(131), IRON_AXE(250), GOLD_AXE(32), DIAMOND_AXE(1561);

	private final short maxDurability;

	Material() { this(0); }
	Material(int maxDurability) { this.maxDurability = (short) maxDurability; }
	public short getMaxDurability() { return maxDurability; }
}
