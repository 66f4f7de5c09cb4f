/*
 * Listens for block breaks and, when a log is broken under the configured conditions, removes the
 * logs connected to it. getConnectedLogs collects the logs next to and above the broken block.
 * Mode 1 breaks them one at a time through delayed scheduler tasks and then damages the axe, and
 * mode 2 turns them into falling blocks.
 */
package com.lanrator.realistictrees.listener;

import com.lanrator.realistictrees.RealisticTrees;
import com.lanrator.realistictrees.util.LocationUtils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class LogBreakListener implements Listener{
	
	//1 = classic
	//2 = gravity
	private int MODE = 1;
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		
		// Each guard passes when its condition holds or its requirement is off; with REQUIRE_AXE
		// false, any held item passes.
		if(!(event.getBlock().getType() == Material.LOG || event.getBlock().getType() == Material.LOG_2))
			return;
		if(!(event.getPlayer().getGameMode() == GameMode.SURVIVAL || !RealisticTrees.REQUIRE_SURVIVAL))
			return;
		if(!(isAxe(event.getPlayer().getInventory().getItemInMainHand()) || !RealisticTrees.REQUIRE_AXE))
			return;
		if(!(event.getPlayer().isSneaking() || !RealisticTrees.REQUIRE_CROUCHING))
			return;
		
		// Other mode values do nothing more; the broken block still breaks normally because the
		// event is not cancelled.
		if(RealisticTrees.FELLER_MODE == 1){
			handleModeOne(event);
		} else if(RealisticTrees.FELLER_MODE == 2) {
			handleModeTwo(event);
		} 
		
	}
	
	private void handleModeTwo(BlockBreakEvent event) {
		for(Block b : getConnectedLogs(event.getBlock())){
			// A falling block of the same type and data is spawned, then the original is set to
			// air, so the log is moved rather than copied.
			b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
			b.setType(Material.AIR);
		}
		
	}

	private boolean isAxe(ItemStack item) {
		Material mat = item.getType();
		if(mat == Material.DIAMOND_AXE || mat == Material.IRON_AXE || mat == Material.STONE_AXE || mat == Material.WOOD_AXE || mat == Material.GOLD_AXE)
			return true;
		return false;
	}

	private void handleModeOne(BlockBreakEvent event){
		int counter = 0;
		
		for(final Block b : this.getConnectedLogs(event.getBlock())){
			// Log i is broken at i * LOG_BREAK_DELAY ticks; with a delay of 2 the times are 0, 2,
			// 4 and so on.
			Bukkit.getScheduler().scheduleSyncDelayedTask(RealisticTrees.instance, new Runnable() {
                @Override
                public void run() {
                    // The type is checked again when the task runs, because the block may have
                    // changed during the delay.
                    if(!(b.getType() == Material.LOG || b.getType() == Material.LOG_2))
                        return;
                    b.getWorld().playEffect(b.getLocation(), Effect.STEP_SOUND, b.getType());
        			b.breakNaturally();
                }
            }, counter * RealisticTrees.LOG_BREAK_DELAY);
            // When the loop ends, counter equals the number of logs scheduled, and that number is
            // added to the held axe's durability.
            counter++;
		}
		
		//Damage Axe
		ItemStack axe = event.getPlayer().getInventory().getItemInMainHand();
		if(isAxe(axe)){
			// Durability counts up as damage, and the whole cost is charged at once even though
			// the breaks are still pending; if it goes past the tool's maximum, the main-hand item
			// is cleared.
			axe.setDurability((short) (axe.getDurability() + counter));
			if(axe.getDurability() > axe.getType().getMaxDurability())
				event.getPlayer().getInventory().setItemInMainHand(null);
		}
	
	}
	
	/**
	 * Checks the eight horizontal neighbours and the block directly above; from each one that is a
	 * log, it walks straight up collecting logs until it reaches a block that is not a log. The
	 * broken block itself is never added. For example, a plain trunk with four logs above the
	 * broken one gives those four logs, found through the block above.
	 */
	private ArrayList<Block> getConnectedLogs(Block block){
		World world = block.getWorld();
		Block[] adjacent = new Block[9];
		ArrayList<Block> logs = new ArrayList<Block>();
		
		adjacent[0] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 0.0, -1.0));
		adjacent[1] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 0.0, 1.0));
		adjacent[2] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 1.0, 0.0, 0.0));
		adjacent[3] = world.getBlockAt(LocationUtils.offset(block.getLocation(), -1.0, 0.0, 0.0));
		adjacent[4] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 1.0, 0.0, -1.0));
		adjacent[5] = world.getBlockAt(LocationUtils.offset(block.getLocation(), -1.0, 0.0, -1.0));
		adjacent[6] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 1.0, 0.0, 1.0));
		adjacent[7] = world.getBlockAt(LocationUtils.offset(block.getLocation(), -1.0, 0.0, 1.0));
		adjacent[8] = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 1.0, 0.0));
		
		for(Block b : adjacent){
			if(b.getType() == Material.LOG || b.getType() == Material.LOG_2){
				Block curBlock = b;
				while(curBlock.getType() == Material.LOG || curBlock.getType() == Material.LOG_2){
					logs.add(curBlock);
					curBlock = world.getBlockAt(LocationUtils.offset(curBlock.getLocation(), 0.0, 1.0, 0.0));
				}
			}
		}
		
		return logs;
	}
	
	private ArrayList<Block> logSnake(ArrayList<Block> logs, Block block){
		ArrayList<Block> newLogs = new ArrayList<Block>();
	
		World world = block.getWorld();
		Block north = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 0.0, -1.0));
		
		if(north.getType() == Material.LOG || north.getType() == Material.LOG_2)
			if(!(logs.contains(north)))
				newLogs.add(north);
			

		Block south = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 0.0, 1.0));
		
		if(south.getType() == Material.LOG || south.getType() == Material.LOG_2)
			if(!(logs.contains(south)))
				newLogs.add(south);
			
	
		Block east = world.getBlockAt(LocationUtils.offset(block.getLocation(), 1.0, 0.0, 0.0));
		
		if(east.getType() == Material.LOG || east.getType() == Material.LOG_2)
			if(!(logs.contains(east)))
				newLogs.add(east);
			
			
		Block west = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 0.0, -1.0));
		
		if(west.getType() == Material.LOG || west.getType() == Material.LOG_2)
			if(!(logs.contains(west)))
				newLogs.add(west);
			
			
		Block above = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, 1.0, 0.0));
		if(above.getType() == Material.LOG || above.getType() == Material.LOG_2){
			Bukkit.getServer().broadcastMessage("DING");
			if(!(logs.contains(above)))
				newLogs.add(above);
		}
		
			
		Block below = world.getBlockAt(LocationUtils.offset(block.getLocation(), 0.0, -1.0, 0.0));
		
		if(south.getType() == Material.LOG || south.getType() == Material.LOG_2)
			if(!(logs.contains(south)))
				newLogs.add(south);
		
		// An empty result ends the recursion.
		if(newLogs.size() == 0)
			return newLogs;
	
		
		// Loops over a copy because each recursive call appends to newLogs while the loop is
		// running.
		ArrayList<Block> logQue = (ArrayList<Block>) newLogs.clone();
		
		for(Block log : logQue){
			newLogs.addAll(logSnake(newLogs, log));	
		}
		
		return newLogs;
	}
	
}
