/*
 * Holds the registered subcommands and routes /realistictrees arguments to them: with no arguments
 * it sends a help list, otherwise it looks up the first argument as a label and checks the
 * permission.
 */
package com.lanrator.realistictrees.command;

import com.lanrator.realistictrees.RealisticTrees;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class CommandManager {

	ArrayList<CommandBase> commands;

	public CommandManager() {
		commands = new ArrayList<CommandBase>();
		commands.add(new ReloadCommand());


	}

	// Dispatches to the matching subcommand, passing the remaining arguments
	public void execute(CommandSender sender, String[] args) {

		if (args.length == 0){
			sendHelp(sender);
		}
		else if (args.length >= 1) {
			for (CommandBase c : commands) {
				// The loop does not stop at the first match, so every command whose label matches
				// runs; if none match, nothing is sent.
				if (c.label.equalsIgnoreCase(args[0])) {
					if (sender.hasPermission(c.permission)) {
						if (args.length == 1) {
							c.execute(sender, new String[0]);
						} else {
							// Drops args[0], so ["reload","x"] becomes ["x"].
							String[] editedArgs = new String[args.length - 1];
							for (int i = 0; i < args.length - 1; i++) {
								editedArgs[i] = args[i + 1];
							}
							c.execute(sender, editedArgs);
						}
					} else {
						sender.sendMessage(RealisticTrees.DISPLAY_NAME + " §cYou do not have permission for that command");
					}
				}
			}
		}
	}

	private void sendHelp(CommandSender sender) {
		sender.sendMessage("§aRealisticTrees  §av§e1.0.0");
		sender.sendMessage("§aBy §etimberDev");
		
		sender.sendMessage("§a§m-§2[ §eCommands §2]§a§m-------");
		// Lists each registered command's label and description, in the order they were added.
		for (CommandBase command : commands) {
			sender.sendMessage("§2§l/realistictrees " + command.label + "§e >§a "
					+ command.desc);
		}
		sender.sendMessage("§a§m-------------------");
	}

}
