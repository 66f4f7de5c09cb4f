// Stand-in for the Bukkit API, see README.
package org.bukkit;

public enum Material { AIR, STONE, LOG, LOG_2, STICK, WOOD_AXE, STONE_AXE, IRON_AXE, GOLD_AXE, DIAMOND_AXE }
