// Stand-in for the Bukkit API, see README.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItemInMainHand();
	void setItemInMainHand(ItemStack item);
}
