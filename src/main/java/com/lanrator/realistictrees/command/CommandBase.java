/*
 * Abstract base for a subcommand, holding its label, description, usage and permission.
 * CommandManager matches the label and checks the permission, and the help list prints the
 * description; the helpers put DISPLAY_NAME in front of messages.
 */
package com.lanrator.realistictrees.command;

import com.lanrator.realistictrees.RealisticTrees;

import org.bukkit.command.CommandSender;

public abstract class CommandBase {

	String label;
	String desc;
	String usage;
	String permission;

	public CommandBase(String label, String desc, String usage, String permission) {
		this.label = label;
		this.desc = desc;
		this.usage = usage;
		this.permission = permission;
	}
	
	/**
	 * args already has the subcommand label removed, so it is empty for a bare subcommand.
	 */
	public abstract boolean execute(CommandSender sender, String[] args);
	
	
	
	//HELPERS
    protected String info(String message) {
        return RealisticTrees.DISPLAY_NAME + " " + message;
    }

    protected String error() {
        return RealisticTrees.DISPLAY_NAME + " §cError.";
    }

    protected String error(String message) {
        return RealisticTrees.DISPLAY_NAME + " §c" + message;
    }


}
